/*
 * Central wire-format settings that the header and CRC constants reuse, so changing the byte order
 * here changes every codec that refers to it.
 */
package com.valmerel.io.csr.core.common;

import com.valmerel.iclc.utils.lang.EByteOrder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants shared by the CSR codecs.
 */
public final class CsrCommonCodecConstants {

    /** byte order of every multi-byte field on the wire */
    public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.LITTLE_ENDIAN;

    /** character set of the text payloads (e.g. firmware strings) */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CsrCommonCodecConstants() {
        // constants only
    }
}
