/*
 * Handles a successful first-run registration posted by InappHandler.registerFirstRun, ignoring
 * the JSON body and reporting onOffersRegistered to the activity callbacks.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.Response;

import org.json.JSONObject;

class FirstRunResponseListener implements Response.Listener {
	final InappHandler owner;

	FirstRunResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj) {
		onFirstRunRegistered((JSONObject)obj);
	}

	public void onFirstRunRegistered(JSONObject response) {
		owner.callbacks.onOffersRegistered();
	}
}
