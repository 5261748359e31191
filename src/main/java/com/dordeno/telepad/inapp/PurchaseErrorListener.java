/*
 * Handles a failed purchase registration. A 400 reports onPurchaseRejected, while a connection
 * failure or any other status still unlocks through handlePurchase with the stored purchase.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

class PurchaseErrorListener implements Response.ErrorListener {
	final PurchaseListener owner;

	PurchaseErrorListener(PurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse errorResponse = error.networkResponse;

		if (errorResponse != null && errorResponse.statusCode == 400) // Bad request
			owner.owner.callbacks.onPurchaseRejected();
		else // Connection error or server having issues
			owner.owner.handlePurchase(owner.owner.purchase);
	}
}
