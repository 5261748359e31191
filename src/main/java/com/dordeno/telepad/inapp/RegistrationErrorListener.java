/*
 * Picks a fallback after a failed trial status lookup. A 404 goes to registerFirstRun; otherwise a
 * stored trial value of 1 reports onTrialCheckFailed, and anything else also registers the first
 * run.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

class RegistrationErrorListener implements Response.ErrorListener {
	final InappHandler owner;

	RegistrationErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse errorResponse = error.networkResponse;

		if (errorResponse != null)
			VolleyLog.d("Error status: ", errorResponse.statusCode);
		if (errorResponse != null && errorResponse.statusCode == 404)
			owner.registerFirstRun();
		else if (owner.prefs.getTrial() == 1)
			owner.callbacks.onTrialCheckFailed();
		else
			owner.registerFirstRun();
	}
}
