package com.dordeno.telepad.inapp;

import com.a.b.af;
import com.a.b.p;
import com.a.b.z;
import com.dordeno.telepad.settings.BillingException;

import java.util.Arrays;
import java.util.List;

class InventoryQueryErrorListener implements z {
	final InappHandler owner;

	InventoryQueryErrorListener(InappHandler owner) {
		this.owner = owner;
	}

	@Override
	public void a(af error) {
		owner.callbacks.onOffersRegistrationFailed();
		p errorResponse = error.a;

		if (errorResponse != null && errorResponse.a == 404) {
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
