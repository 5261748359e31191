/*
 * Splits a failed trial registration: a 400 reply reports onTrialRegistrationFailed, while no
 * response or any other status reports onTrialServerError.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

class TrialErrorListener implements Response.ErrorListener {
	final InappHandler owner;

	TrialErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse errorResponse = error.networkResponse;

		if (errorResponse != null && errorResponse.statusCode == 400) // Bad request
			owner.callbacks.onTrialRegistrationFailed();
		else // Connection error or server having issues
			owner.callbacks.onTrialServerError();
	}
}
