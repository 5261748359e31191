package com.dordeno.telepad.settings;

/**
 * Marker for billing listeners that take no callbacks.
 */
public interface BillingCallback {
}
