/*
 * Relays the left and right mouse-button views' down, up and lock events to the host's
 * MouseCallbacks as press, release and click. Codes pass through unchanged: 16 for left and 4 for
 * right, as set in MouseFragment.
 */
package com.dordeno.telepad.panels;

import com.dordeno.telepad.listener.ModifierListener;

class MouseButtonForwarder implements ModifierListener {
    final MouseFragment fragment;

    MouseButtonForwarder(MouseFragment mouseFragment) {
        this.fragment = mouseFragment;
    }

    @Override
    public void onModifierDown(int code) {
        // mouseCallbacks is read at event time; it is assigned in MouseFragment.onAttach.
        this.fragment.mouseCallbacks.pressButton(code);
    }

    @Override
    public void onModifierUp(int code) {
        this.fragment.mouseCallbacks.releaseButton(code);
    }

    @Override
    public void onModifierLock(int code) {
        this.fragment.mouseCallbacks.clickButton(code);
    }
}
