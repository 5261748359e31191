/*
 * Handles the server's acceptance of a purchase post from PurchaseListener, ignoring the body and
 * passing the handler's stored purchase to handlePurchase.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class UnlockResponseListener implements Response.Listener {
	final PurchaseListener owner;

	UnlockResponseListener(PurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onUnlockRegistered((JSONObject)obj);
	}

	public void onUnlockRegistered(JSONObject response) {
		owner.owner.handlePurchase(owner.owner.purchase);
	}
}
