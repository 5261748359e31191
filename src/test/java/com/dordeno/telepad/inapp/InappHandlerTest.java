/*
 * Drives the in-app handler's Volley error listeners by hand with made-up errors and checks which
 * follow-up requests and which listener callbacks each status leads to. setUp prepares the host
 * before building the Recorder activity and the handler on it. recordRequests swaps the handler's
 * queue for one that only logs each request, so the requests a listener would send can be read
 * from the sent list without any network. The first logged request is the trial lookup made during
 * startup, which needs the looper to be idled after the swap.
 */
package com.dordeno.telepad.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dordeno.telepad.host.PhoneHost;
import com.dordeno.telepad.settings.AppSettings;
import com.dordeno.telepad.settings.Purchase;
import com.dordeno.telepad.settings.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InappHandlerTest {
    private static final String HOST = "http://www.service-host.example";
    /**
     * One day in milliseconds; purchase times are set 2 and 5 days back so they fall on either
     * side of the cutoff that purchaseCheckRegistersAgainOnlyWithinThreeDays checks.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Recorder activity;
    private InappHandler handler;
    /**
     * Every method other than POST is logged as GET.
     */
    private final List<String> sent = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        PhoneHost.prepare();
        activity = Robolectric.buildActivity(Recorder.class).setup().get();
        handler = new InappHandler(activity);
    }

    @After
    public void tearDown() {
        // Stops whichever queue the handler holds at the end, so no Volley dispatcher threads
        // outlive the test.
        handler.requestQueue.stop();
    }

    /** Requests are recorded (as "METHOD url") instead of sent; then the store setup runs. */
    private void recordRequests() {
        // The handler's own queue is stopped before it is replaced, so its dispatchers do not keep
        // running.
        handler.requestQueue.stop();
        // add records the request and returns it without queueing it, so no answer or error ever
        // comes back and the tests feed each listener its errors directly.
        handler.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add((request.getMethod() == Request.Method.POST ? "POST " : "GET ") + request.getUrl());
                return request;
            }
        };
        idle();
    }

    @Test
    public void registrationAndTrialErrorsFollowTheStatus() {
        recordRequests();
        // Only the prefix is compared, so the ruid value is not checked.
        assertTrue(sent.toString(), sent.get(0).startsWith("GET " + HOST + "/trials?os=android&ruid="));
        RegistrationErrorListener registration = new RegistrationErrorListener(handler);
        // With no trial stored, a 404 and a bare error without a response each post the offers
        // registration again.
        registration.onErrorResponse(status(404));
        assertEquals("POST " + HOST + "/offers/register", sent.get(1));
        registration.onErrorResponse(new VolleyError());
        assertEquals("POST " + HOST + "/offers/register", sent.get(2));

        // Once setTrial(1) is committed, the same 404 adds exactly one request, while a bare error
        // and a 500 add none; the callbacks total two failed trial checks.
        AppSettings.create(activity).setTrial(1).commit();
        registration.onErrorResponse(status(404));
        assertEquals(4, sent.size());
        registration.onErrorResponse(new VolleyError());
        registration.onErrorResponse(status(500));
        assertEquals(4, sent.size());
        assertEquals("[onTrialCheckFailed, onTrialCheckFailed]", activity.calls.toString());

        activity.calls.clear();
        TrialErrorListener trial = new TrialErrorListener(handler);
        // 400 maps to a registration failure; a 404 and a bare error both map to a server error.
        trial.onErrorResponse(status(400));
        trial.onErrorResponse(status(404));
        trial.onErrorResponse(new VolleyError());
        assertEquals("[onTrialRegistrationFailed, onTrialServerError, onTrialServerError]",
                activity.calls.toString());
    }

    @Test
    public void offersRegistration404AsksTheStoreWhichAnswersNotUnlocked() {
        recordRequests();
        InventoryQueryErrorListener offers = new InventoryQueryErrorListener(handler);
        // A bare error only reports the failed offers registration.
        offers.onErrorResponse(new VolleyError());
        idle();
        assertEquals("[onOffersRegistrationFailed]", activity.calls.toString());

        // A 404 also reports the failure and then asks the store for the unlock item, which gives
        // its price and no owned purchase because setPaid was never called; waitFor polls because
        // that answer may arrive on another thread.
        offers.onErrorResponse(status(404));
        waitFor("onUnlockStatus(false)");
        assertEquals("[onOffersRegistrationFailed, onOffersRegistrationFailed, onUnlockDetails($2.99), "
                + "onUnlockStatus(false)]", activity.calls.toString());
    }

    @Test
    public void purchaseErrorsUnlockOnlyTheStoresUnlockPurchase() throws Exception {
        recordRequests();
        PurchaseErrorListener purchase = new PurchaseErrorListener(new PurchaseListener(handler));
        // The purchase is set on the handler directly so the listener has one to judge; its SKU is
        // the one the store sells as the unlock.
        handler.purchase = purchase("com.dordeno.telepad.unlock", System.currentTimeMillis());
        purchase.onErrorResponse(status(400));
        assertEquals("[onPurchaseRejected]", activity.calls.toString());
        // For the unlock SKU, a 404 and a bare error both unlock, while the 400 above rejects.
        purchase.onErrorResponse(status(404));
        purchase.onErrorResponse(new VolleyError());
        assertEquals("[onPurchaseRejected, onUnlocked, onUnlocked]", activity.calls.toString());

        activity.calls.clear();
        handler.purchase = purchase("other.sku", System.currentTimeMillis());
        // With any other SKU, a 404 calls nothing.
        purchase.onErrorResponse(status(404));
        assertEquals("[]", activity.calls.toString());
    }

    @Test
    public void purchaseCheckRegistersAgainOnlyWithinThreeDays() throws Exception {
        recordRequests();
        PurchaseCheckErrorListener check = new PurchaseCheckErrorListener(handler);
        // Two days old: a 404 posts the purchase to /purchases again as the second logged request,
        // and a bare error calls nothing.
        handler.purchase = purchase("com.dordeno.telepad.unlock", System.currentTimeMillis() - 2 * DAY);
        check.onErrorResponse(status(404));
        assertEquals("POST " + HOST + "/purchases", sent.get(1));
        check.onErrorResponse(new VolleyError());
        assertEquals("[]", activity.calls.toString());

        // Five days old: neither the 404 nor the 400 sends a request, and each one reports a
        // failed purchase check.
        handler.purchase = purchase("com.dordeno.telepad.unlock", System.currentTimeMillis() - 5 * DAY);
        check.onErrorResponse(status(404));
        check.onErrorResponse(status(400));
        assertEquals(2, sent.size());
        assertEquals("[onPurchaseCheckFailed, onPurchaseCheckFailed]", activity.calls.toString());
    }

    private static VolleyError status(int code) {
        // Wraps a response with the given status and an empty body, so the listener sees that
        // status code; the bare new VolleyError() used elsewhere has no response at all.
        return new VolleyError(new NetworkResponse(code, new byte[0], false, 0, Collections.emptyList()));
    }

    /**
     * Uses the same JSON keys that StoreStandIn.getBuyIntent writes; purchaseTime is in
     * milliseconds since the epoch.
     */
    private static Purchase purchase(String sku, long time) throws Exception {
        return new Purchase(new JSONObject().put("productId", sku).put("orderId", "o1")
                .put("developerPayload", "device").put("purchaseTime", time).toString());
    }

    private static void idle() {
        // Runs everything queued on Robolectric's main looper, where handler posts and activity
        // callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(String call) {
        // Polls for at most about 10 seconds (500 rounds of 20 ms plus idling), then fails with
        // the recorded calls in the message.
        for (int i = 0; i < 500 && !activity.calls.contains(call); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; after that, each later sleep throws at once, so
                // the loop still ends within its 500 rounds.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(activity.calls.toString(), activity.calls.contains(call));
    }

    /** Records the callbacks by name. */
    public static class Recorder extends Activity implements InappListener {
        /**
         * Synchronized because callbacks can be added from another thread while waitFor reads the
         * list.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public void onUnlocked() { calls.add("onUnlocked"); }
        public void onUnlockStatus(boolean unlocked) { calls.add("onUnlockStatus(" + unlocked + ")"); }
        /**
         * Logs only the price, or null when no details came.
         */
        public void onUnlockDetails(SkuDetails d) { calls.add("onUnlockDetails(" + (d == null ? null : d.getPrice()) + ")"); }
        public void onPurchaseRestored() { calls.add("onPurchaseRestored"); }
        public void onPurchaseFailed() { calls.add("onPurchaseFailed"); }
        public void onPurchaseRejected() { calls.add("onPurchaseRejected"); }
        public void onPurchaseCheckFailed() { calls.add("onPurchaseCheckFailed"); }
        public void onTrialRegistered() { calls.add("onTrialRegistered"); }
        public void onTrialRegistrationFailed() { calls.add("onTrialRegistrationFailed"); }
        public void onTrialServerError() { calls.add("onTrialServerError"); }
        public void onTrialStatusReceived() { calls.add("onTrialStatusReceived"); }
        public void onTrialStatusUnavailable() { calls.add("onTrialStatusUnavailable"); }
        public void onTrialCheckFailed() { calls.add("onTrialCheckFailed"); }
        public void onOffersRegistered() { calls.add("onOffersRegistered"); }
        public void onOffersRegistrationFailed() { calls.add("onOffersRegistrationFailed"); }
    }
}
