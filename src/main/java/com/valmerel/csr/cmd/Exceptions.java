/*
 * Groups the CSR exception types as nested classes of a holder that cannot be instantiated.
 * IfbRawFileException is checked, so callers must catch or declare it, and it can carry the
 * underlying cause.
 */
package com.valmerel.csr.cmd;

/**
 * Exceptions of the V364 SDK's CSR file handling.
 */
public final class Exceptions {

    private Exceptions() {
        // holder of the exception classes below
    }

    /**
     * An IFB firmware file could not be read.
     */
    public static class IfbRawFileException extends Exception {

        private static final long serialVersionUID = 1L;

        public IfbRawFileException(final String message) {
            super(message);
        }

        public IfbRawFileException(final String message, final Throwable cause) {
            super(message, cause);
        }
    }
}
