/*
 * Callback receiving a key code together with a byte state value.
 */
package com.dordeno.telepad.listener;

public interface KeyStateListener {

    public void onKeyState(int keyCode, byte state);

}
