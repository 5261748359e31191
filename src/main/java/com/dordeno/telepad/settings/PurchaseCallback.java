/*
 * Told by InventoryLoader's purchase flow whether the purchase went through.
 */
package com.dordeno.telepad.settings;

public interface PurchaseCallback {
    /**
     * purchase is null when result is a failure.
     */
    void onPurchaseFinished(OperationStatus result, Purchase purchase);
}
