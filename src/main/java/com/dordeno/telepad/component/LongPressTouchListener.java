/*
 * Turns touches on one view into modifier events. A long press reports the modifier down, and
 * lifting or cancelling after it reports the modifier up. A single tap reports a lock. onTouch
 * handles the release itself, then feeds the event to a GestureDetectorCompat that calls back into
 * this object for the long press and the tap. Each event carries the position given at
 * construction and goes to every listener in the order they were added.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dordeno.telepad.listener.ModifierListener;

import java.util.ArrayList;
import java.util.Iterator;

public class LongPressTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetectorCompat gestureDetector;
    private int position;

    /**
     * onLongPress sets this, and up, cancel or outside clears it. So an up reports a release only
     * when a long press came first.
     */
    private boolean longPressed;

    private ArrayList<ModifierListener> listeners = new ArrayList<ModifierListener>();

    /**
     * Registers itself as the view's touch listener, replacing any earlier one.
     */
    public LongPressTouchListener(Context context, View view, int position) {
        this.position = position;
        view.setOnTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(context, this);
    }

    private void notifyPress() {
        Iterator<ModifierListener> it = listeners.iterator();
        while (it.hasNext()) {
            ModifierListener listener = it.next();
            listener.onModifierDown(position);
        }
    }

    private void notifyRelease() {
        Iterator<ModifierListener> it = listeners.iterator();
        while (it.hasNext()) {
            ModifierListener listener = it.next();
            listener.onModifierUp(position);
        }
    }

    private void notifyClick() {
        Iterator<ModifierListener> it = listeners.iterator();
        while (it.hasNext()) {
            ModifierListener listener = it.next();
            listener.onModifierLock(position);
        }
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice.
     */
    public void addListener(ModifierListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        longPressed = true;
        notifyPress();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // GestureDetector reports no single tap for an up that ends a long press. So a tap locks
        // and a long press holds, never both in one gesture.
        notifyClick();
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = MotionEventCompat.getActionMasked(event);

        switch ( action ) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This returns before the detector sees the event, so a second finger does not
                // reach the detector or the view's own handling.
                return true;
            case MotionEvent.ACTION_UP:
                Log.d("MouseButton", "button up");
                if (longPressed) {
                    Log.d("MouseButton", "button release");
                    notifyRelease();
                }
                longPressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                Log.d("MouseButton", "Action was CANCEL or OUTSIDE");
                if (longPressed) {
                    Log.d("MouseButton", "button release");
                    notifyRelease();
                }
                longPressed = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                break;
        }

        // This runs after the release check, so the detector still receives up and cancel events.
        // Returning false lets the view handle the event too.
        this.gestureDetector.onTouchEvent(event);
        return false;
    }
}
