/*
 * Decodes and encodes a user-block read response: a one-byte entry count, a 16-bit "remaining"
 * value, and a TLV array that fills the rest of the input. Parsing and building the array is
 * handed to the SbtTlvArrayCodec held in a field, which both directions use. Decoding checks that
 * the number of parsed entries equals the count byte. Encoding takes the count from the array
 * length, so the output it writes always passes that check.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

public class SbtCmdTlvReadUserBlockResponseCodec extends AbstractSimpleDataCodec<SbtUsersReadTlvResponse> {

    /**
     * 3 bytes = 1-byte count + 2-byte remaining value; the TLV array may be absent.
     */
    public static final int MIN_ENC_DATA_SIZE = 3;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    /**
     * A single array codec per instance, used for decoding the trailing bytes and for encoding the
     * entries.
     */
    protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();

    public SbtCmdTlvReadUserBlockResponseCodec() {
        super();
    }

    @Override
    protected SbtUsersReadTlvResponse doDecode(final IByteArrDecoder decoder) throws CodecException {
        // assert min avail bytes (>= 3: tlv_count + rem.)
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        // u8: number of entries
        final int numTlvEntries = decoder.readUInt8();

        // u16: remaining
        final int remaining = decoder.readUInt16(BYTE_ORDER);

        // u8[2*]: tlv_array
        final SbtTlv[] tlvEntries = (decoder.getRemaining() == 0) ? (new SbtTlv[0])
                : tlvArrayCodec.decode(decoder.readByteArr(decoder.getRemaining()));

        // assert number of tlv entries equals 'tlv_count' field
        if (tlvEntries.length != numTlvEntries) {
            // When no bytes follow the 3-byte header, the entry array is empty, so the count byte
            // must be 0. A count of 2 with bytes that parse to 1 entry is rejected with both
            // numbers in the message.
            throw new InvalidInputException("number of sent entries mismatch - exp: "
                    + numTlvEntries + ", got: " + tlvEntries.length);
        }

        // The remaining value is passed through as read, with no check against the entries.
        return new SbtUsersReadTlvResponse(tlvEntries, remaining);
    }

    /**
     * Writes the fields in the order doDecode reads them; the count byte is the array length, not
     * a separately stored value.
     */
    @Override
    protected void doEncode(final SbtUsersReadTlvResponse response, final IByteArrEncoder encoder)
            throws CodecException {

        // u8: number of entries
        encoder.addUInt8(response.getTlvEntries().length);

        // u16: remaining
        encoder.addUInt16(response.getRemaining(), BYTE_ORDER);

        // u8[2*]: tlv array
        encoder.addByteArr(tlvArrayCodec.encode(response.getTlvEntries()));
    }

}
