/*
 * Receives queryInventoryAsync's outcome from InventoryLoader, on the caller's looper.
 */
package com.dordeno.telepad.settings;

public interface InventoryCallback {
    /**
     * inventory is null when result is a failure.
     */
    void onQueryInventoryFinished(OperationStatus result, Inventory inventory);
}
