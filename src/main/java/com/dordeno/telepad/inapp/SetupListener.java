package com.dordeno.telepad.inapp;

import android.util.Log;

import com.dordeno.telepad.settings.OperationStatus;
import com.dordeno.telepad.settings.SetupCallback;

class SetupListener implements SetupCallback {
	final InappHandler owner;

	SetupListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onSetupFinished(OperationStatus result) {
		if (!result.isSuccess()) {
			// Setup problems are not reported here
		}
		/* Have we been disposed of in the meantime? If so, quit. */
		if (owner.billingHelper == null) return;

		Log.d("InappHandler", "Setup successful.");

		if (owner.prefs.getConnectivity() != 0)
			owner.registerDevice();
	}

}
