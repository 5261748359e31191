/*
 * Drives the preference screen under Robolectric and checks it against the AppSettings store it
 * reads and writes. Stored values show on open, and each checkbox, slider and spinner change is
 * written back at once. The finder rows store the picked device and its connectivity, and
 * promotion codes either send nothing or end in an error dialog. Each test seeds the store as
 * needed, then open builds a fresh activity, and toggle, drag, pick and submit each imitate one
 * user action.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dordeno.telepad.host.PhoneHost;
import com.dordeno.telepad.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    private final AppSettings settings = AppSettings.create(RuntimeEnvironment.getApplication());
    private PreferenceActivity activity;

    @Before
    public void setUp() throws Exception {
        PhoneHost.prepare();
    }

    private void open() {
        activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // Runs whatever the activity posted during setup, so the views hold their loaded values
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the whole row rather than the checkbox and reads the box afterwards, so it returns
     * the new checked state.
     */
    private boolean toggle(int row, int check) {
        activity.findViewById(row).performClick();
        return ((CheckBox) activity.findViewById(check)).isChecked();
    }

    /** Drags the slider to progress as a user does */
    private void drag(int id, int progress) {
        SeekBar seekBar = (SeekBar) activity.findViewById(id);
        seekBar.setProgress(progress);
        // setProgress alone reports a change that is not from the user, so the listener is also
        // called with fromUser true, as a real drag reports it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    @Test
    public void showsStoredValuesAndStoresEachChange() {
        settings.setReverseScroll(true).setSensitivity(30).setScrollSpeed(5).setScreenSensitivity(10)
                .setGyroPosition(3).commit();
        open();
        assertTrue(((CheckBox) activity.findViewById(R.id.pref_check_reverse_scroll)).isChecked());
        // Neither flag was set above, so rotation showing unchecked and volume buttons showing
        // checked are their defaults.
        assertFalse(((CheckBox) activity.findViewById(R.id.pref_check_disable_rotation)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.pref_check_volume_buttons)).isChecked());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.pref_seek_sensitivity)).getProgress());
        // Scroll speed 5 shows as progress 4 (progress is the stored value minus 1), and screen
        // sensitivity 10 shows as 40 (50 minus the stored value); the drags below pin the same
        // mappings, progress 0 storing speed 1 and progress 50 storing sensitivity 0.
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.pref_seek_scroll_speed)).getProgress());
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.pref_seek_screen_sensitivity)).getProgress());
        Spinner position = (Spinner) activity.findViewById(R.id.pref_spinner_touchpad_position);
        assertEquals(3, position.getSelectedItemPosition());
        // Opening the screen and filling the spinner leaves the stored position at 3.
        assertEquals(3, settings.getGyroPosition());

        // Each click flips the box and is written to the store right away; the checks below read
        // it with no save step.
        assertEquals(false, toggle(R.id.pref_row_reverse_scroll, R.id.pref_check_reverse_scroll));
        assertEquals(true, toggle(R.id.pref_row_disable_rotation, R.id.pref_check_disable_rotation));
        assertEquals(true, toggle(R.id.pref_row_disable_standby, R.id.pref_check_disable_standby));
        assertEquals(false, toggle(R.id.pref_row_volume_buttons, R.id.pref_check_volume_buttons));
        assertFalse(settings.isReverseScroll());
        assertTrue(settings.isDisableRotation());
        assertTrue(settings.isDisableStandbyMode());
        assertFalse(settings.isVolumeButtonsEnabled());

        drag(R.id.pref_seek_sensitivity, 80);
        drag(R.id.pref_seek_scroll_speed, 0);
        drag(R.id.pref_seek_screen_sensitivity, 50);
        assertEquals(80, settings.getSensitivity(-1));
        assertEquals(1, settings.getScrollSpeed());
        assertEquals(0, settings.getScreenSensitivity(-1));

        position.setSelection(0);
        // The spinner's selection callback is posted, so the looper must run before the store
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.getGyroPosition());
    }

    /**
     * The row click must start an activity for result with this request code; the finder's answer
     * is then delivered with the address under device_address.
     */
    private void pick(int row, int request, String address) {
        activity.findViewById(row).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("device_address", address));
    }

    @Test
    public void finderRowsStoreThePickedDevice() {
        open();
        // The Wi-Fi row uses request code 2 and stores connectivity 1; the Bluetooth row below
        // uses 1 and stores 0.
        pick(R.id.pref_row_wifi, 2, "127.0.0.1");
        assertEquals(1, settings.getConnectivity());
        assertEquals("127.0.0.1", settings.getWifiAddress());
        pick(R.id.pref_row_bluetooth, 1, "00:11:22:33:44:55");
        assertEquals(0, settings.getConnectivity());
        assertEquals("00:11:22:33:44:55", settings.getBluetoothAddress());
    }

    /** Submits the code and waits up to waitMillis for an answer dialog */
    private AlertDialog submit(String code, int waitMillis) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.pref_promo_code)).setText(code);
        activity.findViewById(R.id.pref_promo_submit).performClick();
        // Checks every 50 ms, so 1000 ms allows 20 tries, and stops as soon as a dialog exists;
        // sleeping real time lets work on other threads finish, and idling delivers its result on
        // the main thread.
        for (int i = 0; i < waitMillis / 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when no dialog appeared in time.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void shortPromotionCodeSendsNothingAndAnUncheckedOneShowsTheError() throws Exception {
        open();
        // A two-character code gets no dialog within a second.
        assertNull(submit("ab", 1000));
        AlertDialog dialog = submit("abc123", 10000);
        assertEquals(activity.getString(R.string.pref_global_promotion_notice_unexpected_error),
                shadowOf(dialog).getMessage().toString());
    }
}
