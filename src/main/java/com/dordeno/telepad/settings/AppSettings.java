/*
 * Wraps the app's default SharedPreferences as typed getters and chainable setters, one pair per
 * stored setting. Getters read straight from the preferences and fall back to a default when a key
 * is absent: -1 for the no-argument int getters, null for the addresses, false for most flags and
 * true for the volume-button flag. Setters only stage values in a per-instance editor that the
 * first write opens, and nothing is saved until commit() runs, so a getter called before commit
 * still returns the old value. Calls chain, for example
 * create(context).setPlayer(2).setTrial(3).commit().
 */
package com.dordeno.telepad.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds application settings
 */
public class AppSettings {

    /**
     * These strings are the stored keys. Renaming one orphans values already saved under it.
     */
    private static final String KEY_REVERSE_SCROLL = "reverse_scroll";
    private static final String KEY_PLAYER = "player";
    private static final String KEY_GYROPOS = "gyro_position";
    private static final String KEY_SENSITIVITY = "sensitivity";
    private static final String KEY_SCR_SENSITIVITY = "screen_sensitivity";
    private static final String KEY_BT_ADDR = "bluetooth_address";
    private static final String KEY_WIFI_ADDR = "wifi_address";
    private static final String KEY_FIRSTRUN1 = "firstrun1";
    private static final String KEY_FIRSTRUN2 = "firstrun2";
    private static final String KEY_TRIAL = "trial";
    private static final String KEY_SCROLL_SPEED = "scroll_speed";
    private static final String KEY_ROTATION = "disable_rotation";
    private static final String KEY_STANDBY = "disable_standby_mode";
    private static final String KEY_VOLUME_BUTTONS_ENABLED = "enable_volume_buttons";
    private static final String KEY_CONNECTIVITY = "connectivity2";
    /**
     * Static, so each create() call reassigns it and every instance reads from the preferences
     * loaded most recently.
     */
    private static SharedPreferences prefs;

    /**
     * Pending edits for this instance only; stays null until a write or beginEdit() opens it, and
     * commit() does not reset it, so later writes go to the same editor object.
     */
    private SharedPreferences.Editor editor;

    private AppSettings(Context context) {
        initPreferences(context);
    }

    public static AppSettings create(Context context) {
        return new AppSettings(context);
    }

    private int readInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    private String readString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    private void initPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void writeInt(String key, int value) {
        // Opens the editor on first use so callers need not call beginEdit() themselves; the other
        // write helpers repeat this check.
        if(editor == null) beginEdit();
        editor.putInt(key, value);
    }

    private void writeString(String key, String value) {
        if(editor == null) beginEdit();
        editor.putString(key, value);
    }

    private void writeBoolean(String key, boolean value) {
        if(editor == null) beginEdit();
        editor.putBoolean(key, value);
    }

    private String readStringOrNull(String key) {
        return readString(key,null);
    }

    private boolean readFlag(String key) {
        return readBoolean(key, false);
    }

    /**
     * -1 means no value was stored, so callers of the no-argument int getters can test for it; a
     * stored -1 reads the same.
     */
    private int readIntOrMinusOne(String key) {
        return readInt(key, -1);
    }

    public int getSensitivity(int defaultValue) {
        return readInt(KEY_SENSITIVITY, defaultValue);
    }

    public AppSettings setBluetoothAddress(String value) {
        writeString(KEY_BT_ADDR, value);
        return this;
    }

    /**
     * Replaces any open editor with a new one, so values staged by earlier setters on this
     * instance but not yet committed are dropped.
     */
    public void beginEdit() {
        editor = prefs.edit();
    }


    /**
     * Reads the firstrun1 key that setFirstRun writes; the second-run pair uses firstrun2 and
     * defaults to false instead.
     */
    public boolean isFirstRun(boolean defaultValue) {
        return readBoolean(KEY_FIRSTRUN1, defaultValue);
    }

    public AppSettings setSensitivity(int value) {
        writeInt(KEY_SENSITIVITY, value);
        return this;
    }

    public AppSettings setWifiAddress(String value) {
        writeString(KEY_WIFI_ADDR, value);
        return this;
    }

    public AppSettings setFirstRun(boolean value) {
        writeBoolean(KEY_FIRSTRUN1, value);
        return this;
    }

    /**
     * Saves synchronously through Editor.commit(). Returns true when an editor was open, whatever
     * the commit itself reports, and false when no setter or beginEdit() ran on this instance, in
     * which case nothing is saved.
     */
    public boolean commit() {
        if(editor != null) {
            editor.commit();
            return true;
        }

        return false;
    }

    public int getConnectivity() {
        return readIntOrMinusOne(KEY_CONNECTIVITY);
    }

    public int getScreenSensitivity(int defaultValue) {
        return readInt(KEY_SCR_SENSITIVITY, defaultValue);
    }

    public AppSettings setReverseScroll(boolean value) {
        writeBoolean(KEY_REVERSE_SCROLL, value);

        return this;
    }

    public AppSettings setScreenSensitivity(int value) {
        writeInt(KEY_SCR_SENSITIVITY, value);
        return this;
    }

    public AppSettings setDisableRotation(boolean value) {
        writeBoolean(KEY_ROTATION, value);
        return this;
    }

    public String getBluetoothAddress() {
        return readStringOrNull(KEY_BT_ADDR);
    }

    public AppSettings setConnectivity(int value) {
        writeInt(KEY_CONNECTIVITY, value);
        return this;
    }

    public AppSettings setDisableStandbyMode(boolean value) {
        writeBoolean(KEY_STANDBY, value);
        return this;
    }

    public String getWifiAddress() {
        return readStringOrNull(KEY_WIFI_ADDR);
    }

    public int getPlayer() {
        return readIntOrMinusOne(KEY_PLAYER);
    }

    public AppSettings setPlayer(int value) {
        writeInt(KEY_PLAYER, value);
        return this;
    }

    public AppSettings setSecondFirstRun(boolean value) {
        writeBoolean(KEY_FIRSTRUN2, value);
        return this;
    }

    public int getTrial() {
        return readIntOrMinusOne(KEY_TRIAL);
    }

    public AppSettings setTrial(int count) {
        writeInt(KEY_TRIAL, count);
        return this;
    }

    public AppSettings setVolumeButtonsEnabled(boolean value) {
        writeBoolean(KEY_VOLUME_BUTTONS_ENABLED, value);
        return this;
    }

    /**
     * Shares its key with the overload below; this one returns -1 when unset, the other returns
     * the caller's default.
     */
    public int getScrollSpeed() {
        return readIntOrMinusOne(KEY_SCROLL_SPEED);
    }

    public int getScrollSpeed(int defaultValue) {
        return readInt(KEY_SCROLL_SPEED, defaultValue);
    }

    public int getGyroPosition() {
        return readIntOrMinusOne(KEY_GYROPOS);
    }

    public AppSettings setScrollSpeed(int value) {
        writeInt(KEY_SCROLL_SPEED, value);
        return this;
    }

    public int getGyroPosition(int defaultValue) {
        return readInt(KEY_GYROPOS, defaultValue);
    }

    public boolean isReverseScroll() {
        return readFlag(KEY_REVERSE_SCROLL);
    }

    public AppSettings setGyroPosition(int value) {
        writeInt(KEY_GYROPOS, value);
        return this;
    }

    public boolean isDisableRotation() {
        return readFlag(KEY_ROTATION);
    }

    public boolean isDisableStandbyMode() {
        return readFlag(KEY_STANDBY);
    }

    public boolean isSecondFirstRun() {
        return readFlag(KEY_FIRSTRUN2);
    }

    /**
     * Defaults to true, unlike the other flags, so the volume buttons count as enabled until false
     * is stored.
     */
    public boolean isVolumeButtonsEnabled() {
        return readBoolean(KEY_VOLUME_BUTTONS_ENABLED, true);
    }
}
