/*
 * Checked, so every platform operation declares it; SoapPlatformApi raises it for SOAP faults,
 * keeping the fault as cause, and for replies that never arrived.
 */
package com.valmerel.v364sdk.core.platformservice;

/**
 * Failure reaching a V364 server or addressing it.
 */
public class PlatformException extends Exception {

    private static final long serialVersionUID = 1L;

    public PlatformException(String message) {
        super(message);
    }

    public PlatformException(String message, Throwable cause) {
        super(message, cause);
    }
}
