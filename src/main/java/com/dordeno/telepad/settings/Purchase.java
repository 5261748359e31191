/*
 * Parses the store's purchase JSON once, in the constructor, into four final fields; the raw JSON
 * is not kept, so nothing beyond these fields can be read later.
 */
package com.dordeno.telepad.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in its purchase JSON.
 */
public class Purchase {
    private final String sku;
    private final String orderId;
    private final String developerPayload;
    private final long purchaseTime;

    /**
     * Missing fields become empty strings (purchaseTime 0). Malformed json throws JSONException.
     */
    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // The JSON key productId is what getSku returns, the same key InventoryLoader uses for SKU
        // details, so both Inventory maps share keys.
        sku = o.optString("productId");
        orderId = o.optString("orderId");
        developerPayload = o.optString("developerPayload");
        purchaseTime = o.optLong("purchaseTime");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }
}
