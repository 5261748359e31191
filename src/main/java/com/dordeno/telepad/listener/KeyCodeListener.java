/*
 * Callback receiving a key code together with a byte action value.
 */
package com.dordeno.telepad.listener;

public interface KeyCodeListener {

    public void onKeyCode(int code, byte action);
}
