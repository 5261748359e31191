/*
 * Handles a successful trial status lookup from fetchTrialStatus; the JSON body is not read, and
 * onTrialStatusReceived is reported to the activity.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class OffersRegisterResponseListener implements Response.Listener
{
	final InappHandler owner;

	OffersRegisterResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onOffersRegistered((JSONObject)obj);
	}

	public void onOffersRegistered(JSONObject response) {
		owner.callbacks.onTrialStatusReceived();
	}
}
