package com.dordeno.telepad;

/**
 * Attribute array of a keyboard key: 0 key code, 2 alternate image resource, 4 sticky.
 */
public final class KeyboardStyleable {
    public static final int[] custom_keyboard_key = R.styleable.custom_keyboard_key;
}
