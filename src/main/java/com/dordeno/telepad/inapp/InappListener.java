/*
 * Callbacks reporting the unlock state and the outcomes of purchase, restore, trial and offer
 * steps; only onUnlockStatus and onUnlockDetails carry data, the rest tell their outcome by which
 * method is called.
 */
package com.dordeno.telepad.inapp;

import com.dordeno.telepad.settings.SkuDetails;

/**
 * Implemented by the activity that creates the InappHandler, which casts it to this interface.
 */
public interface InappListener {
	void onUnlocked();

	void onUnlockStatus(boolean unlocked);

	void onUnlockDetails(SkuDetails details);

	void onPurchaseRestored();

	void onPurchaseFailed();

	void onPurchaseRejected();

	void onPurchaseCheckFailed();

	void onTrialRegistered();

	void onTrialRegistrationFailed();

	void onTrialServerError();

	void onTrialStatusReceived();

	void onTrialStatusUnavailable();

	void onTrialCheckFailed();

	void onOffersRegistered();

	void onOffersRegistrationFailed();
}
