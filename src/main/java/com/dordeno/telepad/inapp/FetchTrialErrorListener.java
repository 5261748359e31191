/*
 * Handles a failed device registration request by falling back to a trial status lookup through
 * the owning InappHandler.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class FetchTrialErrorListener implements Response.ErrorListener {
	final InappHandler owner;

	FetchTrialErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.fetchTrialStatus();
	}
}
