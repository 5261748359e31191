/*
 * Callbacks for key down and key up by code, and for text.
 */
package com.dordeno.telepad.listener;

public interface KeyInputListener {

    public void onKeyDown(int keyCode);

    public void onKeyUp(int keyCode);

    public void onText(String text);

}
