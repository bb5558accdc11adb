/*
 * Checked exception that carries only a message and no cause, so callers must catch or declare it.
 */
package com.valmerel.v364sdk.core.bluethooth;

/**
 * Failure setting up the Bluetooth device layer.
 */
public class BtleV364DeviceException extends Exception {

    private static final long serialVersionUID = 1L;

    public BtleV364DeviceException(String message) {
        super(message);
    }
}
