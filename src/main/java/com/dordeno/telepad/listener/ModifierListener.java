/*
 * Modifier callbacks. LongPressTouchListener sends them with its position as the modifier.
 */
package com.dordeno.telepad.listener;

public interface ModifierListener {
    public void onModifierDown(int modifier);
    public void onModifierUp(int modifier);
    public void onModifierLock(int modifier);
}
