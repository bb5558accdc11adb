/*
 * Decodes and encodes a configuration read response made of two uint16 header fields followed by a
 * packed TLV array. Decoding reads the header and hands every byte left in the buffer to the
 * injected TLV array codec. It then checks that the number of decoded entries equals the header's
 * sent count. Encoding derives the sent count from the entry array itself, so a value encoded here
 * always decodes back with a matching count.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public class SbtCmdCfgTlvReadResponseCodec extends AbstractSimpleDataCodec<SbtCfgReadTlvResponse> {

    //------------------------------------------------------------------------------------------------------------------
    // - 2       - sent            - uint16
    // - 2       - remaining       - uint16
    //------------------------------------------------------------------------------------------------------------------
    public static final int MIN_ENC_DATA_SIZE = 2 * 2;
    //------------------------------------------------------------------------------------------------------------------
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
    //------------------------------------------------------------------------------------------------------------------
    protected final ISbtTlvArrayCodec tlvArrayCodec;

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdCfgTlvReadResponseCodec() {
        // The default constructor uses a fresh SbtTlvArrayCodec; the other constructor lets a
        // caller supply a different TLV array implementation.
        this(new SbtTlvArrayCodec());
    }

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdCfgTlvReadResponseCodec(final ISbtTlvArrayCodec tlvArrayCodec) throws IllegalArgumentException {
        super();
        // A null TLV codec is rejected here, so doDecode and doEncode can use the field without
        // null checks of their own.
        ArgUtils.assertNotNull(tlvArrayCodec);

        this.tlvArrayCodec = tlvArrayCodec;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtCfgReadTlvResponse doDecode(final IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        final int sent = decoder.readUInt16(BYTE_ORDER);
        final int remaining = decoder.readUInt16(BYTE_ORDER);

        final SbtTlv[] tlvEntries;
        // No bytes after the header means zero entries, and the TLV codec is not called with an
        // empty array.
        if (decoder.getRemaining() == 0) {
            tlvEntries = new SbtTlv[0];
        } else {
            final byte[] encData = decoder.readByteArr(decoder.getRemaining());
            tlvEntries = tlvArrayCodec.decode(encData);
        }

        // Example: a header with sent=2 followed by data that decodes to three TLVs throws with
        // "exp: 2, got: 3".
        if (tlvEntries.length != sent) {
            throw new InvalidInputException(String.format(
                    "number of sent entries mismatch - exp: %s, got: %s", sent, tlvEntries.length));
        }

        // The remaining value is passed through as read, with no check against anything.
        return new SbtCfgReadTlvResponse(tlvEntries, remaining);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtCfgReadTlvResponse data, final IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt16(data.getTlvEntries().length, BYTE_ORDER);
        encoder.addUInt16(data.getRemaining(), BYTE_ORDER);
        // All TLVs are encoded in one call and appended after the header with no length prefix,
        // matching decode's read to the end of the input.
        encoder.addByteArr(tlvArrayCodec.encode(data.getTlvEntries()));
    }
}
