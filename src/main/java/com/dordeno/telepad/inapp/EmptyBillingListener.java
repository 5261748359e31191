/*
 * Holds its InappHandler owner and adds no BillingCallback behaviour of its own.
 */
package com.dordeno.telepad.inapp;

import com.dordeno.telepad.settings.BillingCallback;

class EmptyBillingListener implements BillingCallback {
	final InappHandler owner;

	EmptyBillingListener(InappHandler owner) {
		this.owner = owner;
	}

}
