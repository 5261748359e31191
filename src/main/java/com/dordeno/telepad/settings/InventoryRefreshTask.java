/*
 * Loads an inventory from an InventoryLoader and hands the outcome back through a Handler. It
 * starts from a success status with code 0 and swaps in the status carried by an
 * InventoryException if loading fails, leaving the inventory null. finishRefresh() runs in both
 * cases before delivery, and the result is posted only when the loader is not cancelled and a
 * callback was given.
 */
package com.dordeno.telepad.settings;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
    final InventoryLoader loader;
    final boolean forceRefresh;
    final List productIds;
    final List subscriptionIds;
    final InventoryCallback callback;
    final Handler handler;

    InventoryRefreshTask(InventoryLoader loader, boolean forceRefresh, List productIds, List subscriptionIds, InventoryCallback callback, Handler handler) {
        this.loader = loader;
        this.forceRefresh = forceRefresh;
        this.productIds = productIds;
        this.subscriptionIds = subscriptionIds;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        OperationStatus result = new OperationStatus(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = loader.loadInventory(forceRefresh, productIds, subscriptionIds);
        }
        catch (InventoryException ex) {
            result = ex.getStatus();
        }

        loader.finishRefresh();

        if (!loader.cancelled && callback != null) {
            this.handler.post(new InventoryResultPoster(this, result, inv));
        }
    }
}
