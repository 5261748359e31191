package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.ag;
import com.a.b.p;
import com.a.b.z;

class RegistrationErrorListener implements z {
	final InappHandler owner;

	RegistrationErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		p errorResponse = error.a;

		if (errorResponse != null)
			ag.c("Error status: ", errorResponse.a);
		if (errorResponse != null && errorResponse.a == 404)
			owner.registerFirstRun();
		else if (owner.prefs.getTrial() == 1)
			owner.callbacks.onTrialCheckFailed();
		else
			owner.registerFirstRun();
	}
}
