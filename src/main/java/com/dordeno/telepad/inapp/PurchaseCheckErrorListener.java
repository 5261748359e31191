/*
 * Handles a failed purchase check. A 400 reports onPurchaseCheckFailed; a 404 either reports the
 * same or re-posts the stored purchase; any other status, or no response at all, does nothing.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PurchaseCheckErrorListener implements Response.ErrorListener {
	final InappHandler owner;

	PurchaseCheckErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse errorResponse = error.networkResponse;

		if (errorResponse != null) {
			// Bad request
			if (errorResponse.statusCode == 400)
				owner.callbacks.onPurchaseCheckFailed();
			else if (errorResponse.statusCode == 404) {
				// owner.purchase must already be set when a 404 arrives here.
				long purchaseTime = owner.purchase.getPurchaseTime();
				// Whole days come from integer division. For example, 3 days 23 hours gives 3 and
				// still re-posts, while 4 days gives 4 and fails.
				long now = new Date().getTime();
				// Purchases older than three days are not registered again
				if ((now - purchaseTime)/(1000*60*60*24) > 3) {
					owner.callbacks.onPurchaseCheckFailed();
				} else {
					Map<String,String> params = new HashMap<String,String>();

					params.put("uid", owner.purchase.getDeveloperPayload());
					params.put("order_id", owner.purchase.getOrderId());

					String serverUrl = "http://www.service-host.example/purchases";
					com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(1,
							serverUrl, new JSONObject(params),
							new PurchaseCheckResponseListener(this),
							new IgnoreErrorListener(this));

					// The reply to this re-post is ignored, whether it succeeds or fails.
					owner.requestQueue.add(myReq);
				}
			}
		}
	}
}
