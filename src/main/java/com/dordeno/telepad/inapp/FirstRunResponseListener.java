package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class FirstRunResponseListener implements aa {
	final InappHandler owner;

	FirstRunResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onFirstRunRegistered((JSONObject)obj);
	}

	public void onFirstRunRegistered(JSONObject response) {
		owner.callbacks.onOffersRegistered();
	}
}
