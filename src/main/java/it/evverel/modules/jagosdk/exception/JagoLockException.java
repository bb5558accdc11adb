/*
 * Lock failure exception that works out its numeric code once, at construction, by walking the
 * cause chain.
 */
package it.evverel.modules.jagosdk.exception;

import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

/**
 * Failure of a lock command, with the numeric failure code that JavaScript receives.
 */
public class JagoLockException extends JagoException {

    /**
     * Fixed at construction, so later changes along the cause chain cannot alter it.
     */
    private final int code;

    /**
     * The code is taken from the first DeviceIOException, or JagoLockException, in the cause
     * chain. A cause without either, or a DeviceIOException without a code, gives GENERIC_ERROR.
     */
    public JagoLockException(Throwable cause) {
        super(cause);
        this.code = findCode(cause);
    }

    /**
     * The value of a DeviceIoFailureCode.
     */
    public int getCode() {
        return code;
    }

    private static int findCode(Throwable cause) {
        // The walk stops at a null cause or at a cause that returns itself; for example, a
        // RuntimeException wrapping a DeviceIOException that has a code yields that code's value.
        for (Throwable t = cause; t != null; t = (t.getCause() == t ? null : t.getCause())) {
            // A nested JagoLockException contributes its already computed code, and the search
            // stops there.
            if (t instanceof JagoLockException) {
                return ((JagoLockException) t).getCode();
            }
            if (t instanceof DeviceIOException && ((DeviceIOException) t).getFailureCode() != null) {
                return ((DeviceIOException) t).getFailureCode().getValue();
            }
        }
        return DeviceIoFailureCode.GENERIC_ERROR.getValue();
    }
}
