/*
 * On a successful promo submission, sets the second-first-run flag in settings, commits it and
 * shows a confirmation alert; the response body itself is not read.
 */
package com.dordeno.telepad;

import android.app.AlertDialog;

import org.json.JSONObject;

class PromoSuccessListener implements com.android.volley.Response.Listener {
    final PromoCodeSubmitListener parent;

    PromoSuccessListener(PromoCodeSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the JSON object request delivering a JSONObject.
        showPromoSuccess((JSONObject) response);
    }

    public void showPromoSuccess(JSONObject reponse) {
        parent.activity.settings.setSecondFirstRun(true).commit();
        AlertDialog.Builder b = new AlertDialog.Builder(parent.context);
        b.setMessage(parent.activity.getResources().getString(R.string.pref_global_promotion_notice_ok));
        b.create().show();

    }
}
