/*
 * Holds the wire constants that every codec of the protocol shares.
 */
package com.valmerel.io.simplybt.core.common;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants shared by the codecs of the protocol.
 */
public final class SbtCommonCodecConstants {

    /**
     * Byte order of every multi-byte field on the wire, frame headers and payloads alike.
     */
    public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.BIG_ENDIAN;

    /**
     * Private, because the class only holds static constants and is never instantiated.
     */
    private SbtCommonCodecConstants() {
        super();
    }
}
