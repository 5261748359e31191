package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class RegisterTrialListener implements aa {
	final InappHandler owner;

	RegisterTrialListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onTrialRegistered((JSONObject)obj);
	}	

	public void onTrialRegistered(JSONObject response) {
		owner.callbacks.onTrialRegistered();
	}
}
