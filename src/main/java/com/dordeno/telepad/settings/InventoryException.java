package com.dordeno.telepad.settings;

/**
 * Exception carrying the {@link OperationStatus} that caused it.
 * To get that status, call {@link #getStatus()}.
 */
public class InventoryException extends Exception {
    OperationStatus status;

    /**
     * Wraps the response code and message in an OperationStatus.
     */
    public InventoryException(int response, String message) {
        this(new OperationStatus(response, message));
    }
    public InventoryException(int response, String message, Exception cause) {
        this(new OperationStatus(response, message), cause);
    }
    public InventoryException(OperationStatus r) {
        this(r, null);
    }
    /**
     * Every constructor ends here. The exception message is the status message, and a null r
     * throws NullPointerException.
     */
    public InventoryException(OperationStatus r, Exception cause) {
        super(r.getMessage(), cause);
        status = r;
    }
    public OperationStatus getStatus() { return status; }
}
