/*
 * Converts a firmware-update start request to and from a fixed 12-byte record: an unsigned 32-bit
 * firmware size followed by an 8-byte US-ASCII file name. Decoding reads the size first, then the
 * name, and wraps the name in a firmware-info object. Encoding writes the same two fields in the
 * same order, then checks that exactly 12 bytes were produced. The base class is given the fixed
 * size through the constructor.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

import java.nio.charset.Charset;

public class SbtCmdStartDownloadRequestCodec extends
        AbstractFixedSizeDataCodec<SbtDeviceFwUpdateStartRequest> {

    /**
     * 12 bytes = 4 bytes of firmware size plus FILE_NAME_DATA_SIZE (8) bytes of name; this is the
     * fixed size handed to the base class.
     */
    public static final int ENC_DATA_SIZE = 12;

    private static final int FILE_NAME_DATA_SIZE = 8;
    private static final Charset FILE_NAME_CHARSET = Charset.forName("US-ASCII");
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public SbtCmdStartDownloadRequestCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtDeviceFwUpdateStartRequest doDecode(final IByteArrDecoder decoder)
            throws CodecException {
        final long firmwareSize = decoder.readUInt32(BYTE_ORDER);
        final SbtDeviceFirmwareInfo firmwareInfo;
        try {
            // The name is always read as exactly eight bytes; an IllegalArgumentException from
            // this read or from the firmware-info constructor is rethrown as
            // InvalidInputException, so callers only see codec errors.
            final String fwName = decoder.readString(FILE_NAME_DATA_SIZE, FILE_NAME_CHARSET);
            firmwareInfo = new SbtDeviceFirmwareInfo(fwName);
        } catch (IllegalArgumentException e) {
            throw new InvalidInputException("invalid file name", e);
        }
        return new SbtDeviceFwUpdateStartRequest(firmwareInfo, firmwareSize);
    }

    @Override
    protected void doEncode(final SbtDeviceFwUpdateStartRequest request, final IByteArrEncoder encoder)
            throws CodecException {
        encoder.addUInt32(request.getFirmwareSize(), BYTE_ORDER);
        // No field size is passed for the name, so the number of bytes written depends on the
        // string itself.
        encoder.addString(request.getFirmwareInfo().getValue(), FILE_NAME_CHARSET);

        // asserts len
        if (encoder.getLength() != ENC_DATA_SIZE) {
            // The total must be 4 + 8; for example, a name encoding to 6 bytes gives 10, not 12,
            // so the request is rejected.
            throw new InvalidInputException("invalid file name");
        }
    }

}
