/*
 * Declares a final class with no fields or methods.
 */
package com.dordeno.telepad;

public final class EmptyHolder {
}
