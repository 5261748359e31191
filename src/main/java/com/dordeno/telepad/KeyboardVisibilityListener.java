/*
 * Infers soft-keyboard visibility on every global layout by comparing the root view's height with
 * the visible window frame. It notifies the main activity only when that state changes.
 */
package com.dordeno.telepad;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;
    final View rootView;

    KeyboardVisibilityListener(MainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // For example, a 1920-pixel root with a 1100-pixel visible frame gives 820, which is over
        // 200 and counts as shown; the hidden branch needs the gap to be exactly 0.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > 200 && !activity.keyboardVisible) {
            activity.onKeyboardShown();
            activity.keyboardVisible = true;
        } else {
            if (heightDiff == 0 && activity.keyboardVisible) {
                // Clears activeInput only when it is the keyboard input, so any other active input
                // survives the hide.
                if (activity.activeInput == activity.keyboardInput) {
                    activity.activeInput = null;
                }
                activity.onKeyboardHidden();
                activity.keyboardVisible = false;
            }
        }
    }
}
