/*
 * End-to-end Robolectric tests of MainActivity against a PcServerProcess shared by the whole
 * class. Before each test the settings point the connection at the loopback address, the screen is
 * built, and the test waits for the server's connected line and the connected toast; after each
 * test, destroying the screen must make the server report disconnected. Tests drive views with
 * hand-built MotionEvents and clicks, check the server's lines with pc.expect, and idle the main
 * looper, since Robolectric runs posted work only when asked.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.vending.billing.StoreStandIn;
import com.dordeno.telepad.component.KeyButton;
import com.dordeno.telepad.component.KeyImageButton;
import com.dordeno.telepad.component.KeyboardView;
import com.dordeno.telepad.host.PhoneHost;
import com.dordeno.telepad.settings.AppSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static and started once per class; a test that stops it must start a new one before it ends,
     * as withNoServerTheMainScreenOpensAndSaysItCouldNotConnect does.
     */
    private static PcServerProcess pc;
    private StoreStandIn store;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startPc() throws Exception {
        pc = new PcServerProcess();
    }

    @AfterClass
    public static void stopPc() throws Exception {
        pc.stop();
    }

    @Before
    public void openMainScreen() throws Exception {
        // PhoneHost.prepare gives each test its store object; setPaid on it decides whether a
        // purchase succeeds.
        store = PhoneHost.prepare();
        // Committed before the screen is built, because the screen connects during setup, as the
        // connected line expected right after shows.
        AppSettings.create(RuntimeEnvironment.getApplication()).setConnectivity(1).setWifiAddress("127.0.0.1").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pc.expect("connected 127.0.0.1");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.device_connected) + " 127.0.0.1"));
    }

    @After
    public void closeMainScreen() {
        // Every test must end with controller holding a connected screen, since this destroy waits
        // for disconnected; tests that destroy the screen themselves rebuild it and expect
        // connected again.
        controller.destroy();
        pc.expect("disconnected");
    }

    /** One touch event with a pointer at each x, y pair */
    private static void touch(View view, int action, float... xy) {
        // The pointer count is half the coordinate count and ids run 0, 1, and so on: touch(v,
        // action, 10, 10, 100, 100) makes pointer 0 at 10, 10 and pointer 1 at 100, 100.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event goes straight to the view, not through
        // the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One finger down at the start, moved to the end, lifted */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        // A single MOVE carries the whole drag, so (10, 10) to (40, 25) reaches the handler as one
        // step of 30, 15.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Depth-first search for the first KeyButton or KeyImageButton with this code; null when none
     * matches. && binds tighter than ||, so each instanceof guards its own cast.
     */
    private static View key(View view, int code) {
        if (view instanceof KeyButton && ((KeyButton) view).getCode() == code
                || view instanceof KeyImageButton && ((KeyImageButton) view).getCode() == code) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, 10 s at most */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Sleeping lets other threads progress between idles; 200 rounds of 50 ms give 10 s, and
        // the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private DialogFragment awaitWantMore() throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("want_more") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("want_more");
    }

    @Test
    public void lockedStartShowsTheAdAndWantMoreWhoseChoicesAreRefused() throws Exception {
        Dialog wantMore = awaitWantMore().getDialog();
        assertEquals("Buy - " + StoreStandIn.UNLOCK_PRICE, ((Button) wantMore.findViewById(R.id.btn_buy)).getText().toString());
        assertTrue(activity.findViewById(R.id.ad_view).isShown());
        assertFalse(activity.findViewById(R.id.gyroBtn).isShown());
        // Try and then buy are both refused: the trial shows the trial-server-error toast and,
        // with the store unpaid, buying shows the purchase-failed toast.
        wantMore.findViewById(R.id.btn_try).performClick();
        await(() -> ShadowToast.showedToast(activity.getString(R.string.inapp_trial_server_error)));
        activity.onBuyClicked(null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.inapp_purchase_failed)));
        assertFalse(AppSettings.create(activity).isSecondFirstRun());
    }

    @Test
    public void paidPurchaseShowsTheGyroWhichMovesThePointerWithTheTilt() throws Exception {
        store.setPaid(true);
        awaitWantMore().getDialog().findViewById(R.id.btn_buy).performClick();
        // The request code is read from the buy intent the activity launched, so onActivityResult
        // matches the loader's pending purchase.
        int request = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        // The data is the next intent recorded as started on the application;
        // InventoryLoader.handleActivityResult counts it as paid only if it holds RESPONSE_CODE 0
        // and INAPP_PURCHASE_DATA.
        activity.onActivityResult(request, Activity.RESULT_OK,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View gyro = activity.findViewById(R.id.gyroBtn);
        await(gyro::isShown);
        assertFalse(activity.findViewById(R.id.ad_view).isShown());

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // RotationSensor.register looks the sensor up when called and registers nothing without
        // one, so it is added before the press.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        touch(gyro, MotionEvent.ACTION_DOWN, 5, 5);
        // Two rotation vectors differing only in z are sent while the button is held, and the
        // server then gets a single move of 8, 0.
        for (float z : new float[] {0.1f, 0.15f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
                    .setValues(new float[] {0.2f, 0.1f, z}).build());
        }
        touch(gyro, MotionEvent.ACTION_UP, 5, 5);
        pc.expect("move 8 0");
    }

    @Test
    public void withNoServerTheMainScreenOpensAndSaysItCouldNotConnect() throws Exception {
        controller.destroy();
        pc.expect("disconnected");
        pc.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.showedToast(activity.getString(R.string.cnx_unable_to_connect)));
        // The touchpad still shows: a failed connection does not keep the main screen from
        // opening.
        assertTrue(activity.findViewById(R.id.layoutTouchpad).isShown());
        // A new server and a new connected screen restore what @After and the later tests expect.
        pc = new PcServerProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        pc.expect("connected 127.0.0.1");
    }

    @Test
    public void eachTabShowsItsPanel() {
        tab(R.id.tab_media);
        assertTrue(activity.findViewById(R.id.btn_player_play).isShown());
        assertTrue(!activity.findViewById(R.id.layoutTouchpad).isShown());
        tab(R.id.tab_os);
        assertTrue(activity.findViewById(R.id.btn_shutdown).isShown());
        assertTrue(!activity.findViewById(R.id.btn_player_play).isShown());
    }

    @Test
    public void mousePanelSendsMovesClicksWheelAndHeldButtons() {
        View touchpad = activity.findViewById(R.id.layoutTouchpad);
        // A 30, 15 drag becomes move 105 52; a down and up with no move becomes click 16.
        swipe(touchpad, 10, 10, 40, 25);
        pc.expect("move 105 52");
        touch(touchpad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(touchpad, MotionEvent.ACTION_UP, 10, 10);
        pc.expect("click 16");

        View scrollbar = activity.findViewById(R.id.layoutScrollbar);
        // Dragging the scrollbar 20 px up sends wheel -2.
        swipe(scrollbar, 10, 100, 10, 80);
        pc.expect("wheel -2");
        // A cancelled strip touch gives the touchpad back
        touch(scrollbar, MotionEvent.ACTION_DOWN, 10, 100);
        touch(scrollbar, MotionEvent.ACTION_CANCEL, 10, 100);
        swipe(touchpad, 10, 10, 40, 25);
        pc.expect("move 105 52");
        // The first of two fingers lifts: the pointer follows the one that stays, with no jump
        touch(touchpad, MotionEvent.ACTION_DOWN, 10, 10);
        // 1 << ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action: the second finger
        // goes down at 100, 100.
        touch(touchpad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 100, 100);
        // No index bits means pointer 0, the first finger, lifts.
        touch(touchpad, MotionEvent.ACTION_POINTER_UP, 10, 10, 100, 100);
        // The one pointer left is the finger that was at 100, 100, so this move is 20, 0 and comes
        // out as move 70 0, with click 4 expected before it.
        touch(touchpad, MotionEvent.ACTION_MOVE, 120, 100);
        touch(touchpad, MotionEvent.ACTION_UP, 120, 100);
        pc.expect("click 4");
        pc.expect("move 70 0");

        View left = activity.findViewById(R.id.leftButton);
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        // Holding the left button for a second of looper time gives press 16 and release 16
        // instead of a click; a quick tap on the right one gives click 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(left, MotionEvent.ACTION_UP, 5, 5);
        pc.expect("press 16");
        pc.expect("release 16");
        View right = activity.findViewById(R.id.rightButton);
        touch(right, MotionEvent.ACTION_DOWN, 5, 5);
        touch(right, MotionEvent.ACTION_UP, 5, 5);
        pc.expect("click 4");
    }

    @Test
    public void mousePanelFollowsTheStoredSettings() {
        AppSettings.create(activity).setSensitivity(80).setScreenSensitivity(20).setReverseScroll(true)
                .setScrollSpeed(4).setGyroPosition(3).commit();
        controller.pause().resume();
        LinearLayout touchpad = (LinearLayout) activity.findViewById(R.id.layoutTouchpad);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, touchpad.getGravity());
        // Two 15 px moves give move 75 0 under these settings, against move 105 52 for a 30, 15
        // drag in the other tests.
        touch(touchpad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(touchpad, MotionEvent.ACTION_MOVE, 25, 10);
        touch(touchpad, MotionEvent.ACTION_MOVE, 40, 10);
        touch(touchpad, MotionEvent.ACTION_UP, 40, 10);
        pc.expect("move 75 0");
        View scrollbar = activity.findViewById(R.id.layoutScrollbar);
        // With reverse scroll and speed 4, a 30 px upward drag sends wheel 4, positive where the
        // unreversed 20 px drag sent -2.
        swipe(scrollbar, 10, 100, 10, 70);
        pc.expect("wheel 4");
    }

    @Test
    public void keyboardPanelSendsTextAndDeletionWithHeldModifiers() {
        tab(R.id.tab_keyboard);
        // Opening the keyboard tab must show the soft input; onKeyboardShown is then called
        // directly before Ctrl's row is checked.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
        activity.onKeyboardShown();
        idle();
        assertTrue(activity.findViewById(R.id.modifier_ctrl).isShown());
        // Ctrl is clicked before typing: the expected lines are modifiers 14, then the text, then
        // modifiers 18.
        activity.findViewById(R.id.modifier_ctrl).performClick();
        KeyboardView input = (KeyboardView) activity.findViewById(R.id.keyboardLayout);
        input.append("a");
        pc.expect("modifiers 14");
        pc.expect("text a");
        pc.expect("modifiers 18");
        input.getText().delete(0, 1);
        pc.expect("key 8");
    }

    @Test
    public void advancedKeyboardSendsKeysAndShiftTogglesPairedCharacters() {
        tab(R.id.tab_advanced_keyboard);
        View panel = activity.findViewById(R.id.main_panels);
        // Code 9 sends key 9; 1018 sends text +, and after the key with code 0 is clicked the same
        // key sends text -.
        key(panel, 9).performClick();
        pc.expect("key 9");
        key(panel, 1018).performClick();
        pc.expect("text +");
        key(panel, 0).performClick();
        key(panel, 1018).performClick();
        pc.expect("text -");

        // A recreated screen's keys replace the old ones in the key lists
        int keys = KeyButton.getAll().size();
        // KeyButton.getAll and KeyImageButton.getAll are static, so the counts are taken before
        // the destroy and must match after the rebuild.
        int imageKeys = KeyImageButton.getAll().size();
        controller.destroy();
        pc.expect("disconnected");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        pc.expect("connected 127.0.0.1");
        assertEquals(keys, KeyButton.getAll().size());
        assertEquals(imageKeys, KeyImageButton.getAll().size());
    }

    @Test
    public void mediaPanelSendsCommandsAndThePickedPlayer() {
        tab(R.id.tab_media);
        activity.findViewById(R.id.btn_player_vol_up).performClick();
        pc.expect("media 1024 1");
        activity.findViewById(R.id.btn_player_play).performClick();
        pc.expect("media 1028 1");
        View forward = activity.findViewById(R.id.btn_player_forward);
        // A press and release of forward give 1031 2 and 1031 3; for rewind a CANCEL gives the
        // closing 1030 3 just as an UP does.
        touch(forward, MotionEvent.ACTION_DOWN, 5, 5);
        touch(forward, MotionEvent.ACTION_UP, 5, 5);
        pc.expect("media 1031 2");
        pc.expect("media 1031 3");
        View rewind = activity.findViewById(R.id.btn_player_rewind);
        touch(rewind, MotionEvent.ACTION_DOWN, 5, 5);
        touch(rewind, MotionEvent.ACTION_CANCEL, 5, 5);
        pc.expect("media 1030 2");
        pc.expect("media 1030 3");

        activity.findViewById(R.id.btn_player_pick_up).performClick();
        idle();
        ListView players = (ListView) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("players")).getDialog().findViewById(R.id.listPlayer);
        // Picking row 2 sends media 3 1, relabels the picker button and stores 3 as the player
        // setting.
        players.performItemClick(null, 2, 2);
        pc.expect("media 3 1");
        assertEquals(activity.getString(R.string.player_abbr_vlc),
                ((Button) activity.findViewById(R.id.btn_player_pick_up)).getText().toString());
        assertEquals(3, AppSettings.create(activity).getPlayer());
    }

    @Test
    public void systemPanelSendsItsCommands() {
        tab(R.id.tab_os);
        activity.findViewById(R.id.btn_shutdown).performClick();
        activity.findViewById(R.id.btn_restart).performClick();
        activity.findViewById(R.id.btn_lock).performClick();
        activity.findViewById(R.id.btn_hibernate).performClick();
        pc.expect("system 1024 1");
        pc.expect("system 1025 1");
        pc.expect("system 1026 1");
        pc.expect("system 1027 1");
    }

    @Test
    public void theMainScreenFollowsItsOwnSettings() {
        // With volume buttons enabled, volume up sends the same line as the volume-up button.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        pc.expect("media 1024 1");
        controller.destroy();
        pc.expect("disconnected");
        // The settings are changed while no screen exists, so the rebuilt screen reads them at
        // creation.
        AppSettings.create(activity).setVolumeButtonsEnabled(false).setDisableRotation(true)
                .setDisableStandbyMode(true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pc.expect("connected 127.0.0.1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Volume down must now send nothing; the next line checked is the one onKeyCode(1026, 1)
        // sends.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyCode(1026, (byte) 1);
        pc.expect("system 1026 1");
    }

    @Test
    public void backAsksAndDisconnects() {
        // Back asks first; confirming finishes the screen and disconnects, and a rebuilt screen
        // gives @After a connection to close.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        pc.expect("disconnected");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        pc.expect("connected 127.0.0.1");
    }
}
