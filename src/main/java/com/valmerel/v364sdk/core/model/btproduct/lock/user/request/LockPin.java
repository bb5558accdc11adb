/*
 * Mutable holder for the PIN bytes. The array is stored and returned by reference, not copied, so
 * callers share it.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request;

/**
 * PIN typed by the user, sent to the lock as raw bytes.
 */
public class LockPin {

    private byte[] pin;

    /**
     * Class Constructor
     */
    public LockPin() {
    }

    /**
     * Get PIN bytes
     */
    public byte[] getPin() {
        return pin;
    }

    /**
     * Set PIN bytes
     */
    public void setPin(byte[] pin) {
        this.pin = pin;
    }
}
