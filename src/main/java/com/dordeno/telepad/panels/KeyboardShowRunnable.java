/*
 * Runnable bound to a KeyboardFragment, which removes it from its handler when hiding the
 * keyboard.
 */
package com.dordeno.telepad.panels;

class KeyboardShowRunnable implements Runnable {
    final KeyboardFragment fragment;

    KeyboardShowRunnable(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
    }
}
