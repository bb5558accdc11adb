/*
 * Codes an open request as a fixed 21-byte frame: 16 bytes of user UUID, 4 bytes of extra PIN and
 * a one-byte open type (16 + 4 + 1 = 21). A PIN of four 'X' bytes stands for no extra PIN in both
 * directions. Decoding maps it to SbtUserExtraPin.EMPTY, and encoding writes it when the PIN is
 * empty. Any other four bytes are read as US-ASCII text and parsed into a PIN.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

import java.nio.charset.Charset;

public class SbtCmdOpenRequestCodec extends AbstractFixedSizeDataCodec<SbtOpenRequest> {

    //------------------------------------------------------------------------------------------------------------------
    // - 16      - UUID
    // - 4       - extra PIN
    // - 1       - open type
    //------------------------------------------------------------------------------------------------------------------
    public static final int ENC_DATA_SIZE = 16 + 4 + 1;

    //------------------------------------------------------------------------------------------------------------------
    private static final int PIN_DATA_SIZE = 4;
    /**
     * These sizes plus one byte for the open type give ENC_DATA_SIZE; changing one without the
     * other breaks the frame layout.
     */
    private static final int UUID_DATA_SIZE = 16;

    private static final Charset PIN_CHARSET = Charset.forName("US-ASCII");

    /**
     * Marker for an absent extra PIN, compared by value in doDecode.
     */
    private static final UBytes EMPTY_PIN_DATA = UBytes.createUnsafe(new byte[] { 'X', 'X', 'X', 'X' });

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdOpenRequestCodec() {
        super(ENC_DATA_SIZE);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOpenRequest doDecode(final IByteArrDecoder decoder) throws CodecException {
        final UBytes uuidData = decoder.readUBytes(UUID_DATA_SIZE);
        final UBytes pinData = decoder.readUBytes(PIN_DATA_SIZE);
        final int openTypeVal = decoder.readUInt8();

        final SbtUserUuid uuid = new SbtUserUuid(uuidData);
        final SbtOpenType openType = new SbtOpenType(openTypeVal);

        final SbtUserExtraPin extraPin;
        // The empty marker is checked first, so it is never passed to SbtUserExtraPin.fromString.
        if (pinData.equals(EMPTY_PIN_DATA)) {
            extraPin = SbtUserExtraPin.EMPTY;
        } else {
            try {
                // Parsing failures are wrapped as InvalidInputException with the message "invalid
                // PIN".
                extraPin = SbtUserExtraPin.fromString(new String(pinData.toArray(), PIN_CHARSET));
            } catch (final RuntimeException ex) {
                throw new InvalidInputException("invalid PIN", ex);
            }
        }

        return new SbtOpenRequest(uuid, openType, extraPin);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtOpenRequest data, final IByteArrEncoder encoder) throws CodecException {
        // Fields are written in the same order doDecode reads them: UUID, PIN, then open type.
        encoder.addByteArr(data.getUuid().getData());

        final SbtUserExtraPin extraPin = data.getExtraPin();
        if (extraPin.isEmpty()) {
            encoder.addByteArr(EMPTY_PIN_DATA);
        } else {
            encoder.addByteArr(extraPin.getValue().getBytes(PIN_CHARSET));
        }

        // The open type is written as one unsigned byte.
        encoder.addUInt8(data.getOpenType().getValue());
    }
}
