/*
 * Codes a block read request as a fixed four-byte frame: a uint16 start index followed by a uint16
 * count, both in the shared default byte order. Each field is read and written at the same
 * position. A request with start index 10 and count 4 therefore encodes to two two-byte fields, 4
 * bytes in total.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;

public class SbtCmdReadBlockRequestCodec extends AbstractFixedSizeDataCodec<SbtReadBlockRequest> {

    //------------------------------------------------------------------------------------------------------------------
    // - 2       - index           - uint16
    // - 2       - count           - uint16
    //------------------------------------------------------------------------------------------------------------------
    public static final int ENC_DATA_SIZE = 2 * 2;
    //------------------------------------------------------------------------------------------------------------------
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdReadBlockRequestCodec() {
        // The frame size handed to the base class is ENC_DATA_SIZE, 2 * 2 = 4 bytes.
        super(ENC_DATA_SIZE);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtReadBlockRequest doDecode(final IByteArrDecoder decoder) throws CodecException {
        // No range checks are made here; each value is whatever its two bytes hold, from 0 to
        // 65535.
        final int startIndex = decoder.readUInt16(BYTE_ORDER);
        final int count = decoder.readUInt16(BYTE_ORDER);
        return new SbtReadBlockRequest(startIndex, count);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtReadBlockRequest data, final IByteArrEncoder encoder) throws CodecException {
        // The start index is written first, matching the read order in doDecode.
        encoder.addUInt16(data.getStartIndex(), BYTE_ORDER);
        encoder.addUInt16(data.getCount(), BYTE_ORDER);
    }
}
