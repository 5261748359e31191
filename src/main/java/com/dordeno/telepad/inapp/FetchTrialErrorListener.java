package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.z;

class FetchTrialErrorListener implements z {
	final InappHandler owner;

	FetchTrialErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		owner.fetchTrialStatus();
	}
}
