/*
 * Codes a raw configuration block read response: a uint16 sent count, a uint16 remaining count,
 * then an opaque payload that runs to the end of the input. Unlike the TLV variant, the payload is
 * kept as bytes. The sent value is stored as read and not compared with anything.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;

public class SbtCmdReadConfigurationBlockResponseCodec extends AbstractSimpleDataCodec<SbtCfgParamsRawReadResponse> {

    //------------------------------------------------------------------------------------------------------------------
    // - 2       - sent            - uint16
    // - 2       - remaining       - uint16
    //------------------------------------------------------------------------------------------------------------------
    public static final int MIN_ENC_DATA_SIZE = 2 * 2;
    //------------------------------------------------------------------------------------------------------------------
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtCfgParamsRawReadResponse doDecode(final IByteArrDecoder decoder) throws CodecException {
        // Only the four header bytes are required; an input of exactly four bytes leaves no
        // payload bytes.
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        final int sent = decoder.readUInt16(BYTE_ORDER);
        final int remaining = decoder.readUInt16(BYTE_ORDER);

        // Every byte after the header is taken, so this codec must see exactly one response and
        // nothing after it.
        final UBytes infoData = decoder.readUBytes(decoder.getRemaining());

        return new SbtCfgParamsRawReadResponse(sent, remaining, infoData);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtCfgParamsRawReadResponse data, final IByteArrEncoder encoder) throws CodecException {
        // The sent field comes from the response object, not from the payload size.
        encoder.addUInt16(data.getSent(), BYTE_ORDER);
        encoder.addUInt16(data.getRemaining(), BYTE_ORDER);
        encoder.addByteArr(data.getInfoData());
    }
}
