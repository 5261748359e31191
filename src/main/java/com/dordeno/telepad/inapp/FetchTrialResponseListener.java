/*
 * Handles a successful device registration response: the JSON body is ignored and the owning
 * InappHandler then fetches the trial status.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class FetchTrialResponseListener implements Response.Listener {
	final InappHandler owner;

	FetchTrialResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onTrialReady((JSONObject)obj);
	}

	public void onTrialReady(JSONObject response) {
		owner.fetchTrialStatus();
	}
}
