/*
 * Carries one query outcome as final fields; the callback fires on whichever thread runs this
 * Runnable, so the Handler it is posted to chooses that thread, and inventory is null on failure.
 */
package com.dordeno.telepad.settings;

/**
 * Posted by InventoryRefreshTask to its handler: hands the result and inventory to the task's callback.
 */
class InventoryResultPoster implements Runnable {
    final InventoryRefreshTask task;
    final OperationStatus result;
    final Inventory inventory;

    InventoryResultPoster(InventoryRefreshTask task, OperationStatus result, Inventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        task.callback.onQueryInventoryFinished(result, inventory);
    }
}
