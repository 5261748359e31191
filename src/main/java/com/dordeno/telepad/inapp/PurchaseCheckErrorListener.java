package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.p;
import com.a.b.z;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PurchaseCheckErrorListener implements z {
	final InappHandler owner;

	PurchaseCheckErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		p errorResponse = error.a;

		if (errorResponse != null) {
			// Bad request
			if (errorResponse.a == 400)
				owner.callbacks.onPurchaseCheckFailed();
			else if (errorResponse.a == 404) {
				long purchaseTime = owner.purchase.getPurchaseTime();
				long now = new Date().getTime();
				// Purchases older than three days are not registered again
				if ((now - purchaseTime)/(1000*60*60*24) > 3) {
					owner.callbacks.onPurchaseCheckFailed();
				} else {
					Map<String,String> params = new HashMap<String,String>();

					params.put("uid", owner.purchase.getDeveloperPayload());
					params.put("order_id", owner.purchase.getOrderId());

					String serverUrl = "http://www.service-host.example/purchases";
					com.a.b.a.p myReq = new com.a.b.a.p(1,
							serverUrl, new JSONObject(params),
							new PurchaseCheckResponseListener(this),
							new IgnoreErrorListener(this));

					owner.requestQueue.a(myReq);
				}
			}
		}
	}
}
