/*
 * Codes an open response as a fixed 41-byte frame: 8 bytes of US-ASCII firmware version, 32 bytes
 * of UTF-8 user description and one door status byte (8 + 32 + 1 = 41). Decoding reads the first
 * two fields and skips the door status. Encoding pads a short description to 32 bytes and always
 * writes 0xFF as the door status. The door status is never carried into SbtOpenResponse.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SbtCmdOpenResponseCodec extends AbstractFixedSizeDataCodec<SbtOpenResponse> {

    //------------------------------------------------------------------------------------------------------------------
    // - 8       - firmware version
    // - 32      - user description
    // - 1       - door status
    //------------------------------------------------------------------------------------------------------------------
    public static final int ENC_DATA_SIZE = 8 + 32 + 1;

    //------------------------------------------------------------------------------------------------------------------
    private static final int FW_INFO_DATA_SIZE = 8;
    private static final int USER_DESC_DATA_SIZE = 32;
    /**
     * Fill byte appended after a description shorter than USER_DESC_DATA_SIZE.
     */
    private static final byte USER_DESC_PADDING_VALUE = 32;
    /**
     * Value written in the door status slot, since encoding takes no door status from the
     * response.
     */
    private static final int DUMMY_DOOR_STATUS = 0xFF;

    //------------------------------------------------------------------------------------------------------------------
    private static final Charset FW_INFO_CHARSET = Charset.forName("US-ASCII");
    /**
     * The description is UTF-8 while the firmware version is US-ASCII, so the two fields use
     * separate charsets.
     */
    private static final Charset DESCRIPTION_CHARSET = Charset.forName("UTF-8");

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdOpenResponseCodec() {
        super(ENC_DATA_SIZE);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOpenResponse doDecode(final IByteArrDecoder decoder) throws CodecException {
        final String fwInfoStr = decoder.readString(FW_INFO_DATA_SIZE, FW_INFO_CHARSET);
        final SbtDeviceFirmwareInfo fwInfo = new SbtDeviceFirmwareInfo(fwInfoStr);

        final byte[] descData = decoder.readByteArr(USER_DESC_DATA_SIZE);

        final String description;
        try {
            // A RuntimeException from the string conversion becomes InvalidInputException with
            // "invalid description data".
            description = new String(descData, DESCRIPTION_CHARSET);
        } catch (final RuntimeException ex) {
            throw new InvalidInputException("invalid description data", ex);
        }

        // The decoded string, including any fill bytes, is handed to
        // SbtUserDescription.fromString.
        final SbtUserDescription userDesc = SbtUserDescription.fromString(description);

        // The door status byte is skipped so that the whole fixed frame is consumed.
        decoder.skip(1);

        return new SbtOpenResponse(fwInfo, userDesc);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtOpenResponse data, final IByteArrEncoder encoder) throws CodecException {
        encoder.addString(data.getFirmwareInfo().getValue(), FW_INFO_CHARSET);

        final UBytes userDescData = data.getUserDescription().getData();

        encoder.addByteArr(userDescData);
        // Example: a 20-byte description gets 32 - 20 = 12 fill bytes; a description of exactly 32
        // bytes gets none.
        if (userDescData.length() < USER_DESC_DATA_SIZE) {
            final byte[] paddingData = new byte[USER_DESC_DATA_SIZE - userDescData.length()];
            Arrays.fill(paddingData, USER_DESC_PADDING_VALUE);
            encoder.addByteArr(paddingData);
        }

        encoder.addUInt8(DUMMY_DOOR_STATUS);
    }
}
