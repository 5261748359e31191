package com.dordeno.telepad.inapp;

import android.util.Log;

import com.dordeno.telepad.settings.Inventory;
import com.dordeno.telepad.settings.InventoryCallback;
import com.dordeno.telepad.settings.OperationStatus;

class InventoryListener implements InventoryCallback {
	final InappHandler owner;

	InventoryListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryInventoryFinished(OperationStatus result, Inventory inventory) {
		Log.d("InappHandler", "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (owner.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure()) {
			// Oops, not a big deal
		} else {
			owner.callbacks.onUnlockDetails(inventory.getSkuDetails("com.dordeno.telepad.unlock"));

			owner.purchase = inventory.getPurchase("com.dordeno.telepad.unlock");
			final boolean hasPro = owner.purchase != null;
			owner.callbacks.onUnlockStatus(hasPro);
			if (owner.purchase != null)
				owner.callbacks.onPurchaseRestored();
		}
	}

}
