package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class PurchaseCheckResponseListener implements aa {
	final PurchaseCheckErrorListener owner;

	PurchaseCheckResponseListener(PurchaseCheckErrorListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onPurchaseChecked((JSONObject)obj);
	}

	public void onPurchaseChecked(JSONObject response) {

	}
}
