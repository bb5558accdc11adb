/*
 * Gives the frame codecs the byte order they use for header fields, taken from the protocol-wide
 * default.
 */
package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;

/**
 * Constants shared by the request and response frame codecs.
 */
public final class SbtFrameCodecConstants {

    /**
     * Byte order of the multi-byte header fields.
     */
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    /**
     * Private, because the class only holds static constants.
     */
    private SbtFrameCodecConstants() {
        super();
    }
}
