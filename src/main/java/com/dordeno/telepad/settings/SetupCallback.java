/*
 * Receives startSetup's result from InventoryLoader, on success or any failure.
 */
package com.dordeno.telepad.settings;

public interface SetupCallback {
    void onSetupFinished(OperationStatus result);
}
