/*
 * Checked base exception of the SDK, with the usual no-argument, message and cause constructors;
 * callbacks receive it or its lock and REST subclasses.
 */
package it.evverel.modules.jagosdk.exception;

/**
 * Failure of an SDK operation. Lock failures come as JagoLockException and backend failures as
 * JagoRestException; other causes are wrapped in this class.
 */
public class JagoException extends Exception {

    public JagoException() {
        super();
    }

    public JagoException(String message) {
        super(message);
    }

    public JagoException(Throwable cause) {
        super(cause);
    }
}
