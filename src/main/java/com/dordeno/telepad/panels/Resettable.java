/*
 * Declares a single no-argument reset() for implementing types to provide.
 */
package com.dordeno.telepad.panels;

public interface Resettable {
    void reset();
}
