/*
 * Mouse actions the host activity of MouseFragment must implement; the panel's listeners call
 * them.
 */
package com.dordeno.telepad.panels;

public interface MouseCallbacks {
    void moveBy(int x, int y);

    void pressButton(int button);

    void releaseButton(int button);

    void clickButton(int button);

    void scrollWheel(int amount);
}
