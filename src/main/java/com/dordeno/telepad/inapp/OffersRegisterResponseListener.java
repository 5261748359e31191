package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class OffersRegisterResponseListener implements aa
{
	final InappHandler owner;

	OffersRegisterResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onOffersRegistered((JSONObject)obj);
	}

	public void onOffersRegistered(JSONObject response) {
		owner.callbacks.onTrialStatusReceived();
	}
}
