/*
 * Stand-in for the app store (in-app billing). It sells one item, the unlock, and answers unpaid:
 * no purchase owned, and a purchase comes back unpaid ("user cancelled"). Only a test's own call to
 * setPaid(true) lets a purchase go through; the purchase is then recorded as owned. Signatures are
 * empty (the app has no key to check them with).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreStandIn extends IInAppBillingService.Stub {
    public static final String UNLOCK_SKU = "com.dordeno.telepad.unlock";
    public static final String UNLOCK_PRICE = "$2.99";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ERROR = 6;

    private final Context context;
    /** Owned purchases: SKU -> purchase JSON. */
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    private boolean paid;
    private int orders;

    public StoreStandIn(Context context) {
        this.context = context;
    }

    /** For tests only: true lets the next purchases be paid. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers supported for any apiVersion and type; the real store answers billing
        // unavailable for a version or type it does not support.
        return RESULT_OK;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null && skus.contains(UNLOCK_SKU)) {
            try {
                details.add(new JSONObject()
                        .put("productId", UNLOCK_SKU)
                        .put("type", "inapp")
                        .put("price", UNLOCK_PRICE)
                        .put("title", "Unlock")
                        .put("description", "Removes the ads and enables the gyro pointer")
                        .toString());
            } catch (JSONException e) {
                answer.putInt("RESPONSE_CODE", RESULT_ERROR);
                return answer;
            }
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> signatures = new ArrayList<String>();
        for (int i = 0; i < owned.size(); i++)
            signatures.add("");
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle answer = new Bundle();
        if (!UNLOCK_SKU.equals(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return answer;
        }
        if (!paid) {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return answer;
        }
        String purchase;
        try {
            purchase = new JSONObject()
                    .put("productId", sku)
                    .put("orderId", "standin-order-" + (++orders))
                    .put("developerPayload", developerPayload)
                    .put("purchaseTime", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            answer.putInt("RESPONSE_CODE", RESULT_ERROR);
            return answer;
        }
        // The item is owned as soon as the buy intent is asked for, before any purchase screen,
        // and asking again for an owned item makes a new order. The store owns an item only once
        // the purchase flow completes, and it answers an already-owned code for an item the user
        // has.
        owned.put(sku, purchase);

        // What the store's purchase screen hands back to the app's onActivityResult.
        Intent result = new Intent("com.android.vending.billing.PURCHASE");
        result.setPackage("com.android.vending");
        result.putExtra("RESPONSE_CODE", RESULT_OK);
        result.putExtra("INAPP_PURCHASE_DATA", purchase);
        result.putExtra("INAPP_DATA_SIGNATURE", "");
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orders, result,
                PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }
}
