/*
 * One shared counter for the whole process: acquire always sets FLAG_KEEP_SCREEN_ON on the given
 * activity's window, and release clears it only when the count is back at zero.
 */
package com.dordeno.telepad.settings;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while at least one hold is taken.
 */
public class WakeLockManager {

    private static WakeLockManager instance;
    private int holds;

    public static synchronized WakeLockManager getInstance() {
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;
    }

    public synchronized void acquire(Activity activity) {
        holds++;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public synchronized void release(Activity activity) {
        // An extra release leaves the count at 0 and clears the flag again.
        if (holds > 0) {
            holds--;
        }
        if (holds == 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
