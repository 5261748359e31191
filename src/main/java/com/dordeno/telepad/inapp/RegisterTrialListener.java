/*
 * Handles a successful trial registration from InappHandler.registerTrial; the JSON body is
 * ignored and onTrialRegistered is reported to the activity.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class RegisterTrialListener implements Response.Listener {
	final InappHandler owner;

	RegisterTrialListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onTrialRegistered((JSONObject)obj);
	}	

	public void onTrialRegistered(JSONObject response) {
		owner.callbacks.onTrialRegistered();
	}
}
