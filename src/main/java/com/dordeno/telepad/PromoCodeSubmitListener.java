/*
 * Submits a promo code on click. It reads the device's Android ID and the typed code, and when
 * both are usable sends them as a JSON body through the preference activity's Volley queue. The
 * promo success and error listeners handle the response, reaching back to this object for the
 * activity and context.
 */
package com.dordeno.telepad;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PromoCodeSubmitListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final Context context;
    final EditText codeInput;

    PromoCodeSubmitListener(PreferenceActivity activity, Context context, EditText codeInput) {
        this.activity = activity;
        this.context = context;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String code = codeInput.getText().toString();
        Map<String, String> data = new HashMap<String, String>();
        // Nothing is sent and no message is shown when the ID is missing or the code is shorter
        // than 3 characters, so a two-letter code is silently ignored.
        if (androidId != null && code.length() >= 3) {
            data.put("ruid", androidId);
            data.put("code", code);
            com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(1,
                    "https://www.promo-service.example/promo_codes.json",
                    new JSONObject(data),
                    new PromoSuccessListener(this),
                    new PromoErrorListener(this)
            );
            activity.requestQueue.add(req);
        }
    }
}
