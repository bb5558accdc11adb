/*
 * A checked exception that carries only a message, so callers must handle F9000 codec failures
 * explicitly.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.codec;

/**
 * Failure encoding a message for an F9000 key or decoding its reply.
 */
public class KeyCodecException extends Exception {

    private static final long serialVersionUID = 1L;

    public KeyCodecException(String message) {
        super(message);
    }
}
