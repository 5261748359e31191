package com.dordeno.telepad.inapp;

import com.a.b.aa;

import org.json.JSONObject;

class FetchTrialResponseListener implements aa {
	final InappHandler owner;

	FetchTrialResponseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object obj) {
		onTrialReady((JSONObject)obj);
	}

	public void onTrialReady(JSONObject response) {
		owner.fetchTrialStatus();
	}
}
