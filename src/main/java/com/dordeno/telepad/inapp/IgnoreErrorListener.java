package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.z;

class IgnoreErrorListener implements z {
	final PurchaseCheckErrorListener owner;

	IgnoreErrorListener(PurchaseCheckErrorListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		// Errors are ignored
	}
}
