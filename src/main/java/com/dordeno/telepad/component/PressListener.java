/*
 * Press and release callbacks that GyroTouchListener calls for its GyroButton.
 */
package com.dordeno.telepad.component;

public interface PressListener {

    public void onPress();
    public void onRelease();

}
