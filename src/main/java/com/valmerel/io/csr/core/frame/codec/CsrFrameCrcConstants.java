/*
 * Ties the CRC-16 byte order to the shared wire byte order, so both stay little-endian together
 * unless that shared constant changes.
 */
package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;

/**
 * Constants of the CSR frame checksums.
 */
public final class CsrFrameCrcConstants {

    /** byte order of the two payload CRC-16 bytes at the end of a frame */
    public static final EByteOrder CRC16_BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    private CsrFrameCrcConstants() {
        // constants only
    }
}
