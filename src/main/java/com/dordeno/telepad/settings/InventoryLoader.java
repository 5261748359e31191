/*
 * Wraps the store's billing service in steps that must run in order: startSetup binds the service
 * and sets setupDone only when in-app billing is supported, and queryInventoryAsync and
 * launchPurchaseFlow throw before that. queryInventoryAsync runs loadInventory on a new thread
 * through InventoryRefreshTask, with asyncInProgress allowing one query at a time until
 * finishRefresh clears it. A purchase is split between launchPurchaseFlow, which records the
 * request code and listener, and handleActivityResult, which consumes them once. Every outcome is
 * an OperationStatus whose code is 0 on success.
 */
package com.dordeno.telepad.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (API version 3, item type "inapp"): setup, inventory
 * queries and the purchase flow.
 */
public class InventoryLoader {
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE = "inapp";
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_ERROR = 6;
    /**
     * Negative codes are made here rather than by the store; each labels a local failure: a remote
     * call, an unparsable answer, an intent that could not start.
     */
    private static final int REMOTE_EXCEPTION = -1001;
    private static final int BAD_RESPONSE = -1002;
    private static final int SEND_INTENT_FAILED = -1004;

    /**
     * Read by InventoryRefreshTask: when set, query results are not handed on.
     */
    boolean cancelled;

    private final Context context;
    /**
     * Assigned in onServiceConnected and set to null in onServiceDisconnected; every store call
     * goes through it.
     */
    private IInAppBillingService service;
    /**
     * True only after isBillingSupported answered 0; nothing sets it back.
     */
    private boolean setupDone;
    private boolean asyncInProgress;
    private int purchaseRequestCode;
    /**
     * Non-null while a purchase screen is open; handleActivityResult answers only when this is set
     * and purchaseRequestCode matches.
     */
    private PurchaseCallback purchaseListener;

    /**
     * The key is the store's public key for signature checks. It is empty (see Decryptor), so
     * signatures are not checked.
     */
    public InventoryLoader(Context context, String key) {
        this.context = context.getApplicationContext();
    }

    /**
     * Binds the store's billing service. The listener is told once: success when the service
     * supports in-app billing, otherwise the failure.
     */
    public void startSetup(final SetupCallback listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // asInterface gives null for a null binder; that is the only case reported as
                // billing unavailable after a successful bind.
                if (service == null) {
                    listener.onSetupFinished(new OperationStatus(RESPONSE_BILLING_UNAVAILABLE,
                            "Billing service unavailable."));
                    return;
                }
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
                    // Any nonzero store code is handed on unchanged as the setup failure.
                    if (response != 0) {
                        listener.onSetupFinished(new OperationStatus(response, "In-app billing not supported."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onSetupFinished(new OperationStatus(REMOTE_EXCEPTION, "Remote exception during setup."));
                    return;
                }
                // Set before the listener runs, so the listener may start a query or a purchase at
                // once.
                setupDone = true;
                listener.onSetupFinished(new OperationStatus(0, "Setup successful."));
            }
        };

        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // When binding fails, onServiceConnected never comes, so the failure is reported here,
        // synchronously, inside startSetup.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onSetupFinished(new OperationStatus(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Loads the inventory on a new thread; the listener is called on the calling thread's looper.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus,
                                    InventoryCallback listener) throws BillingException {
        // Check and set happen under one lock so two callers cannot both pass; the thread starts
        // after the lock is released.
        synchronized (this) {
            if (!setupDone)
                throw new BillingException("Billing setup has not finished.");
            if (asyncInProgress)
                throw new BillingException("Another billing operation is in progress.");
            asyncInProgress = true;
        }
        // new Handler() takes the calling thread's looper, so the caller must have one, as the
        // main thread does; on a thread without one the Handler constructor throws.
        new Thread(new InventoryRefreshTask(this, querySkuDetails, moreItemSkus, moreSubsSkus,
                listener, new Handler())).start();
    }

    /**
     * Clears the flag so the next queryInventoryAsync is accepted; while it stays set every new
     * query throws BillingException.
     */
    synchronized void finishRefresh() {
        asyncInProgress = false;
    }

    /**
     * Asks the store for the owned purchases and, when querySkuDetails is set, for the details of
     * the owned SKUs and of moreItemSkus. Subscriptions are not queried.
     */
    public Inventory loadInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus)
            throws InventoryException {
        Inventory inventory = new Inventory();
        try {
            // The last argument is the continuation token; null asks for the first page.
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, null);
            // A missing RESPONSE_CODE counts as RESPONSE_ERROR, never as success.
            int response = owned.getInt("RESPONSE_CODE", RESPONSE_ERROR);
            if (response != 0)
                throw new InventoryException(response, "Error querying owned items.");
            ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> skus = new ArrayList<String>();
            // Each entry is parsed by Purchase; malformed JSON ends the whole load with
            // BAD_RESPONSE.
            for (String json : purchases) {
                Purchase purchase = new Purchase(json);
                inventory.addPurchase(purchase);
                skus.add(purchase.getSku());
            }

            if (querySkuDetails) {
                // Owned SKUs come first and extra ones are appended once: owned [a] with
                // moreItemSkus [a, b] gives [a, b].
                if (moreItemSkus != null) {
                    for (Object sku : moreItemSkus) {
                        if (!skus.contains(sku))
                            skus.add((String) sku);
                    }
                }
                // With no SKU to ask about, the details call is skipped and the inventory holds
                // purchases only.
                if (!skus.isEmpty()) {
                    Bundle query = new Bundle();
                    query.putStringArrayList("ITEM_ID_LIST", skus);
                    Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE, query);
                    response = details.getInt("RESPONSE_CODE", RESPONSE_ERROR);
                    if (response != 0)
                        throw new InventoryException(response, "Error querying SKU details.");
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        inventory.addSkuDetails(new SkuDetails(new JSONObject(json).optString("productId"), json));
                    }
                }
            }
        } catch (RemoteException e) {
            throw new InventoryException(REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new InventoryException(BAD_RESPONSE, "Error parsing the store's answer.", e);
        }
        return inventory;
    }

    /**
     * Asks the store to buy sku. A refusal is reported to the listener at once; otherwise the
     * store's purchase screen is started for requestCode, and its result must be handed to
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseCallback listener,
                                   String payload) throws BillingException {
        // Checked without the lock; only setupDone is required, not the absence of a running
        // query.
        if (!setupDone)
            throw new BillingException("Billing setup has not finished.");
        try {
            Bundle buyIntent = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, payload);
            int response = buyIntent.getInt("RESPONSE_CODE", RESPONSE_ERROR);
            // A refusal ends the flow here: the listener gets the store's code and a null
            // purchase, and nothing is recorded for handleActivityResult.
            if (response != 0) {
                listener.onPurchaseFinished(new OperationStatus(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Recorded before the screen starts, so its result, which arrives later through
            // onActivityResult, can be matched.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // An empty fill-in intent with zero flag masks starts the store's intent unaltered.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            // getBuyIntent is the only remote call and it throws before the listener is recorded,
            // so nothing is left pending.
            listener.onPurchaseFinished(new OperationStatus(REMOTE_EXCEPTION, "Remote exception while buying."), null);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so a later result with this request code is not taken for this purchase.
            purchaseListener = null;
            listener.onPurchaseFinished(new OperationStatus(SEND_INTENT_FAILED, "Failed to start the purchase."), null);
        }
    }

    /**
     * Returns false when requestCode is not that of the pending purchase. Otherwise tells the
     * purchase listener the outcome: success only when the store answered RESPONSE_CODE 0 with the
     * purchase data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null)
            return false;
        // Cleared before the listener runs, so a result is consumed once and the listener may
        // start a new purchase.
        PurchaseCallback listener = purchaseListener;
        purchaseListener = null;

        // No response code counts as an error, not as paid.
        int response = data == null ? RESPONSE_ERROR : data.getIntExtra("RESPONSE_CODE", RESPONSE_ERROR);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // Any missing piece fails: RESULT_CANCELED with RESPONSE_CODE 0, for example, reports
        // RESPONSE_ERROR (6), because a failure must not carry code 0.
        if (resultCode != Activity.RESULT_OK || response != 0 || purchaseData == null) {
            listener.onPurchaseFinished(new OperationStatus(response != 0 ? response : RESPONSE_ERROR,
                    "Purchase not completed."), null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new OperationStatus(0, "Purchase successful."), new Purchase(purchaseData));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new OperationStatus(BAD_RESPONSE, "Error parsing the purchase data."), null);
        }
        return true;
    }
}
