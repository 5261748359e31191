/*
 * Reports a failed promo submission in an alert built on the submitting listener's context.
 */
package com.dordeno.telepad;

import android.app.AlertDialog;
import android.util.Log;

class PromoErrorListener implements com.android.volley.Response.ErrorListener {
    final PromoCodeSubmitListener parent;

    PromoErrorListener(PromoCodeSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        int message;
        com.android.volley.NetworkResponse response = error.networkResponse;
        // A 404 status means the code is unknown. A missing network response, as with a timeout or
        // no connection, falls to the generic error message, and so does any other status.
        if (response != null && response.statusCode == 404) {
            Log.d("PreferenceActivity", "Code not Found");
            message = R.string.pref_global_promotion_notice_not_found;
        } else {
            Log.d("PreferenceActivity", "Unexpected error");
            message = R.string.pref_global_promotion_notice_unexpected_error;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(parent.context);
        b.setMessage(parent.activity.getResources()
                .getString(message));
        b.create().show();

    }
}
