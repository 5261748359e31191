package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.p;
import com.a.b.z;

class TrialErrorListener implements z {
	final InappHandler owner;

	TrialErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		p errorResponse = error.a;

		if (errorResponse != null && errorResponse.a == 400) // Bad request
			owner.callbacks.onTrialRegistrationFailed();
		else // Connection error or server having issues
			owner.callbacks.onTrialServerError();
	}
}
