/*
 * Singleton marker type: the private constructor leaves INSTANCE as the only value, so directions
 * without a payload are typed without using null.
 */
package com.valmerel.io.csr.core.cmd.core;

/**
 * Payload type of a command direction that carries no payload. {@link #INSTANCE} is passed where
 * such a command needs a request value.
 */
public final class CsrEmpty {

    public static final CsrEmpty INSTANCE = new CsrEmpty();

    private CsrEmpty() {
        super();
    }

    @Override
    public String toString() {
        return "CsrEmpty";
    }
}
