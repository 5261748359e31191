package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class UnlockResponseListener implements aa {
	final PurchaseListener owner;

	UnlockResponseListener(PurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onUnlockRegistered((JSONObject)obj);
	}

	public void onUnlockRegistered(JSONObject response) {
		owner.owner.handlePurchase(owner.owner.purchase);
	}
}
