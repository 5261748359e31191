/*
 * Handles a failed first-run offers registration. It always reports onOffersRegistrationFailed,
 * and on a 404 it also starts an asynchronous inventory query for the unlock SKU whose result goes
 * to InventoryListener.
 */
package com.dordeno.telepad.inapp;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.dordeno.telepad.settings.BillingException;

import java.util.Arrays;
import java.util.List;

class InventoryQueryErrorListener implements Response.ErrorListener {
	final InappHandler owner;

	InventoryQueryErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.callbacks.onOffersRegistrationFailed();
		NetworkResponse errorResponse = error.networkResponse;

		// A null networkResponse means no HTTP answer arrived, so only the callback runs.
		if (errorResponse != null && errorResponse.statusCode == 404) {
			String SKU_UNLOCK = "com.dordeno.telepad.unlock";
					
			List<String> additionalSkuList = Arrays.asList(SKU_UNLOCK);

	        try {
				owner.billingHelper.queryInventoryAsync(true, additionalSkuList,
						null, owner.inventoryListener);
			} catch (BillingException e) {
			}
		}
	}
}
