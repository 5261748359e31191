/*
 * Error listener for the purchase re-post sent from PurchaseCheckErrorListener; any failure is
 * dropped, with no callback and no retry.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class IgnoreErrorListener implements Response.ErrorListener {
	final PurchaseCheckErrorListener owner;

	IgnoreErrorListener(PurchaseCheckErrorListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors are ignored
	}
}
