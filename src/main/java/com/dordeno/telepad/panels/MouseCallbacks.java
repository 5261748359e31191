package com.dordeno.telepad.panels;

/**
 * Implemented by the host activity. Button arguments are the codes used by MouseFragment's
 * listeners: 16, 4 and 8.
 */
public interface MouseCallbacks {
    void moveBy(int i, int i2);

    void pressButton(int i);

    void releaseButton(int i);

    void clickButton(int i);

    void scrollWheel(int i);
}
