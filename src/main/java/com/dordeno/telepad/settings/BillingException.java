/*
 * Checked exception for billing failures, with or without a message.
 */
package com.dordeno.telepad.settings;

public class BillingException extends Exception {
    public BillingException() {
        super();
    }

    public BillingException(String message) {
        super(message);
    }
}
