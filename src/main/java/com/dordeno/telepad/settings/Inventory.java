/*
 * Two maps keyed by SKU, filled through the package-private add methods by
 * InventoryLoader.loadInventory and read through the public getters.
 */
package com.dordeno.telepad.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store reported: the details of the queried SKUs and the purchases owned, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * Null when the store gave no details for this SKU.
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * Null when this SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * A second entry with the same product id replaces the first.
     */
    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getProductId(), details);
    }

    /**
     * Keyed by Purchase.getSku, the JSON productId, so it lines up with the details map.
     */
    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
