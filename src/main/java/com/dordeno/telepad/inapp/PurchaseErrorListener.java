package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.p;
import com.a.b.z;

class PurchaseErrorListener implements z {
	final PurchaseListener owner;

	PurchaseErrorListener(PurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		p errorResponse = error.a;

		if (errorResponse != null && errorResponse.a == 400) // Bad request
			owner.owner.callbacks.onPurchaseRejected();
		else // Connection error or server having issues
			owner.owner.handlePurchase(owner.owner.purchase);
	}
}
