/*
 * Converts a feature level to and from exactly two bytes, read and written as an unsigned 16-bit
 * integer in the protocol's default byte order. The fixed size ENC_DATA_SIZE is handed to the base
 * codec.
 */
package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

public final class SbtFeatureLevelCodec extends AbstractFixedSizeDataCodec<SbtFeatureLevel> {

    public static final int ENC_DATA_SIZE = 2;
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;


    public SbtFeatureLevelCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtFeatureLevel doDecode(IByteArrDecoder srcData) throws CodecException {
        // The value read is passed to the SbtFeatureLevel constructor, so its range check also
        // applies to decoded data.
        final int value = srcData.readUInt16(BYTE_ORDER);
        return new SbtFeatureLevel(value);
    }

    @Override
    protected void doEncode(SbtFeatureLevel srcDat, IByteArrEncoder dstData) throws CodecException {
        // Uses the same BYTE_ORDER as doDecode, so the two bytes written here read back as the
        // same number.
        dstData.addUInt16(srcDat.getValue(), BYTE_ORDER);
    }
}
