/*
 * A checked exception with only a message; the lock codecs also wrap IOException and hex decoder
 * errors in it.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.exceptions;

/**
 * Failure encoding a request for a lock or decoding its reply.
 */
public class LockCodecException extends Exception {

    private static final long serialVersionUID = 1L;

    public LockCodecException(String message) {
        super(message);
    }
}
