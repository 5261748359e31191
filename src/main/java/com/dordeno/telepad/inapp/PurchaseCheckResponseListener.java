/*
 * Receives the server's reply to a purchase re-post from PurchaseCheckErrorListener; the body is
 * cast to JSONObject and otherwise unused, so nothing is reported.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class PurchaseCheckResponseListener implements Response.Listener {
	final PurchaseCheckErrorListener owner;

	PurchaseCheckResponseListener(PurchaseCheckErrorListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onPurchaseChecked((JSONObject)obj);
	}

	public void onPurchaseChecked(JSONObject response) {

	}
}
