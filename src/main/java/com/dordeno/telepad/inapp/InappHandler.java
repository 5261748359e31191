/*
 * Drives in-app billing and the device's trial and purchase registration with a remote server. The
 * constructor casts the activity to InappListener, builds a Volley queue and starts billing setup,
 * whose SetupListener may then call registerDevice. Requests carry the device's ANDROID_ID, and
 * their listener classes chain onward: registration leads to fetchTrialStatus, a failed status
 * lookup can lead to registerFirstRun, and a 404 there to an inventory query. Results reach the
 * activity only through its callbacks.
 */
package com.dordeno.telepad.inapp;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dordeno.telepad.settings.AppSettings;
import com.dordeno.telepad.settings.BillingCallback;
import com.dordeno.telepad.settings.BillingException;
import com.dordeno.telepad.settings.Decryptor;
import com.dordeno.telepad.settings.InventoryCallback;
import com.dordeno.telepad.settings.InventoryLoader;
import com.dordeno.telepad.settings.Purchase;
import com.dordeno.telepad.settings.PurchaseCallback;
import com.dordeno.telepad.settings.SetupCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONObject;

public class InappHandler {

	/**
	 * Set by InventoryListener and PurchaseListener; the unlock and purchase-check listeners read
	 * it later.
	 */
	Purchase purchase;
	/**
	 * The listeners treat null here as a disposed handler and return early.
	 */
	InventoryLoader billingHelper;
	RequestQueue requestQueue;
	InappListener callbacks;
	AppSettings prefs;

	private static final byte[] EMPTY_BYTES = new byte[] { };
	private Activity activity;
	private Context context;
	private final SetupCallback setupListener = new SetupListener(this);

	final InventoryCallback inventoryListener = new InventoryListener(this);

	private final PurchaseCallback purchaseListener = new PurchaseListener(this);
	private final Response.ErrorListener purchaseCheckErrorListener = new PurchaseCheckErrorListener(this);;
	BillingCallback billingListener = new EmptyBillingListener(this);

	public InappHandler(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);

		// An activity that does not implement InappListener fails here with a ClassCastException
		// that names the activity.
		try {
			callbacks = (InappListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement InappListener");
		}

		prefs = AppSettings.create(activity.getBaseContext());
		// This becomes the InventoryLoader key; it is null if decryption threw.
		String key = decryptKey();

		billingHelper = new InventoryLoader(context, key);
		// Setup finishes asynchronously in SetupListener, which calls registerDevice only when the
		// stored connectivity value is non-zero.
		billingHelper.startSetup(setupListener);
	}

	/**
	 * Converts the decrypted bytes with the platform default charset; any caught exception is
	 * printed and null is returned.
	 */
	private String decryptKey()
	{
		String key = null;
		Decryptor dencryptor = new Decryptor(new byte[]{}, new byte[]{});
		try {
			byte[] cipherText = dencryptor.decrypt(EMPTY_BYTES);
			key = new String(cipherText);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return key;
	}

	public InventoryLoader getBillingHelper() {
		return billingHelper;
	}

	public void setBillingHelper(InventoryLoader billingHelper) {
		this.billingHelper = billingHelper;
	}

	/**
	 * Only the unlock SKU triggers onUnlocked; other SKUs are ignored. It expects a non-null
	 * purchase.
	 */
	void handlePurchase(Purchase purchase) {
		if (purchase.getSku().equals("com.dordeno.telepad.unlock")) {
			callbacks.onUnlocked();
		}
	}

	/**
	 * On the run flagged by isSecondFirstRun, it POSTs (method 1) the ruid, the platform and the
	 * trial flag; both listeners then call fetchTrialStatus. Otherwise it fetches directly. If
	 * there is no ANDROID_ID, nothing is sent.
	 */
	final void registerDevice() {
		if (prefs.isSecondFirstRun()) {
			String ruid = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			Map<String,String> params = new HashMap<String,String>();

			if (ruid != null) {
				params.put("ruid", ruid);
				params.put("", "android");
				params.put("is_trial", prefs.getTrial()==1 ? "1" : "0");

				String serverUrl = "http://www.service-host.example/subscriptions/register";
				com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(1,
						serverUrl, new JSONObject(params),
						new FetchTrialResponseListener(this),
						new FetchTrialErrorListener(this));

				requestQueue.add(myReq);
			}
		} else
			fetchTrialStatus();
	}

	/**
	 * GETs (method 0) the trial status. Success reports onTrialStatusReceived, and failure goes to
	 * RegistrationErrorListener. If there is no ANDROID_ID, onTrialStatusUnavailable is reported
	 * instead.
	 */
	final void fetchTrialStatus()
	{
		String ruid = Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		if (ruid == null)
			callbacks.onTrialStatusUnavailable();
		else
		{
			String serverUrl;
			try {
				// Encoding stops characters in the id from breaking the query string.
				serverUrl = String.format("http://www.service-host.example/trials?os=%1$s&ruid=%2$s",
						"android", URLEncoder.encode(ruid, "UTF-8"));

				com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(0,
						serverUrl, null,
						new OffersRegisterResponseListener(this),
						new RegistrationErrorListener(this));

				requestQueue.add(myReq);

			} catch (UnsupportedEncodingException e1) {
			}
		}
	}

	/**
	 * POSTs the ruid and a firstrun flag. If there is no ANDROID_ID, nothing is sent and no
	 * callback runs.
	 */
	final void registerFirstRun()
	{
		String ruid = Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		Map<String,String> params = new HashMap<String,String>();

		if (ruid != null) {
			params.put("ruid", ruid);
			params.put("firstrun", prefs.isFirstRun(true) ? "1" : "0");

			String serverUrl = "http://www.service-host.example/offers/register";
			com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(1,
					serverUrl, new JSONObject(params),
					new FirstRunResponseListener(this),
					new InventoryQueryErrorListener(this));

			requestQueue.add(myReq);
		}
	}

	/**
	 * If there is no ANDROID_ID, onTrialRegistrationFailed is reported at once; otherwise
	 * TrialErrorListener separates a 400 from other failures.
	 */
	public void registerTrial() {
		String ruid = Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		Map<String,String> params = new HashMap<String,String>();

		if (ruid == null)
			callbacks.onTrialRegistrationFailed();
		else {
			params.put("ruid", ruid);
			params.put("", "android");

			String serverUrl = "http://www.service-host.example/trials";
			com.android.volley.toolbox.JsonObjectRequest myReq = new com.android.volley.toolbox.JsonObjectRequest(1,
					serverUrl, new JSONObject(params),
					new RegisterTrialListener(this),
					new TrialErrorListener(this));

			requestQueue.add(myReq);
		}
	}

	/**
	 * Starts the billing flow for the unlock SKU, passing the ANDROID_ID along. A BillingException
	 * is swallowed with no callback.
	 */
	public void launchPurchase() {
		String ruid = Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		if (ruid != null) {
			try {
				billingHelper.launchPurchaseFlow(activity,
						"com.dordeno.telepad.unlock", 1464,
						purchaseListener, ruid);
			} catch (BillingException e) {
			}
		} else
			callbacks.onPurchaseFailed();
	}
}
