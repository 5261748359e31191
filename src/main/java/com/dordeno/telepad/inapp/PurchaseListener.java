/*
 * Receives the billing purchase result and stores the purchase on the handler. On success it posts
 * the purchase's payload and order id to the server, and the server's reply then decides the
 * unlock.
 */
package com.dordeno.telepad.inapp;

import com.dordeno.telepad.settings.OperationStatus;
import com.dordeno.telepad.settings.Purchase;
import com.dordeno.telepad.settings.PurchaseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PurchaseListener implements PurchaseCallback {
	final InappHandler owner;

	PurchaseListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onPurchaseFinished(OperationStatus result,
			Purchase purchase) {

		// Stored before the disposal check, so the response listeners can read it later through
		// owner.owner.
		owner.purchase = purchase;

		// if we were disposed of in the meantime, quit.
		if (owner.billingHelper == null)
			return;

		// A failed result reports onPurchaseFailed and sends nothing to the server.
		if (result.isFailure()) {		
			owner.callbacks.onPurchaseFailed();
		} else {
			Map<String,String> params = new HashMap<String,String>();

			params.put("ruid", purchase.getDeveloperPayload());
			params.put("order_id", purchase.getOrderId());

			String serverUrl = "http://www.service-host.example/purchases";
			com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(1,
					serverUrl, new JSONObject(params),
					new UnlockResponseListener(this),
					new PurchaseErrorListener(this));


			owner.requestQueue.add(myReq);
		}
	}
}
