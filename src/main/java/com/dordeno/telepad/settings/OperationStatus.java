/*
 * Immutable code and message; isSuccess holds only for code 0, so nonzero store codes and
 * InventoryLoader's negative local codes all count as failures, and isFailure is always its
 * opposite.
 */
package com.dordeno.telepad.settings;

/**
 * Outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class OperationStatus {
    private final int response;
    private final String message;

    public OperationStatus(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
