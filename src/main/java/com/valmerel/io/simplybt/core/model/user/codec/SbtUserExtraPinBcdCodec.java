/*
 * Packs a numeric extra PIN into seven bytes of packed BCD and unpacks it again. Each byte holds
 * two digits with the high nibble first; the digits are right-aligned and padded on the left with
 * 0xF nibbles. An empty PIN maps to a zero-length array in both directions, and seven bytes of
 * pure padding also decode to the empty PIN.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;

import java.util.Arrays;

public final class SbtUserExtraPinBcdCodec implements ISimpleDataCodec<SbtUserExtraPin> {

    public static final byte PADDING_BYTE = (byte) 0xFF;

    private static final int PADDING_NIBBLE = 0b1111;

    /**
     * Length of every non-empty encoding, with room for 14 digits.
     */
    public static final int NON_EMPTY_ENC_DATA_SIZE = 7;

    public SbtUserExtraPinBcdCodec() {
        super();
    }

    @Override
    public SbtUserExtraPin decode(final IBytes data) throws IllegalArgumentException,
            CodecException {
        ArgUtils.assertNotNull(data);

        // Zero-length input returns EMPTY before the minimum-size check applies.
        return data.length() == 0
                ? SbtUserExtraPin.EMPTY
                : doDecode(data.toArray());
    }

    @Override
    public SbtUserExtraPin decode(byte[] data) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(data);

        return data.length == 0
                ? SbtUserExtraPin.EMPTY
                : doDecode(data);
    }

    /**
     * Fewer than seven bytes is rejected, and only the first seven bytes are read.
     */
    protected SbtUserExtraPin doDecode(byte[] data) throws CodecException {
        if (data.length < NON_EMPTY_ENC_DATA_SIZE) {
            throw new IncompleteInputDataException(NON_EMPTY_ENC_DATA_SIZE, data.length);
        }

        // biggest PIN consists of 14 digits (7 input bytes)
        char[] outBuffer = new char[14];
        int outSize = 0;

        // Each byte yields its high nibble, then its low nibble. A 0xF nibble is accepted only
        // while no digit has been produced, so leading padding passes but a 0xF after any digit
        // throws with that byte's offset.
        for (int i = 0; i < NON_EMPTY_ENC_DATA_SIZE; ++i) {
            final int v = (data[i] >> 4) & 0x0F;

            if (v == PADDING_NIBBLE) {
                // padding is only allowed before the first digit
                if (outSize != 0) {
                    throw new InvalidInputException("invalid byte - offset: " + i);
                }
            }
            else {
                outBuffer[outSize++] = (char) (v + '0');
            }

            final int k = data[i] & 0x0F;

            if (k == PADDING_NIBBLE) {
                if (outSize != 0) {
                    throw new InvalidInputException("invalid byte - offset: " + i);
                }
            }
            else {
                outBuffer[outSize++] = (char) (k + '0');
            }
        }

        return outSize == 0
                ? SbtUserExtraPin.EMPTY
                : SbtUserExtraPin.fromString(new String(outBuffer, 0, outSize));
    }

    @Override
    public byte[] encode(SbtUserExtraPin input) throws CodecException {
        ArgUtils.assertNotNull(input);

        if (input.isEmpty()) {
            return new byte[0];
        }

        final char[] inBuffer = input.getValue().toCharArray();

        final byte[] out = new byte[NON_EMPTY_ENC_DATA_SIZE];
        Arrays.fill(out, PADDING_BYTE);

        // Worked example for "12345": n is 2 and the digit count is odd, so out[4] becomes 0xF1,
        // out[5] becomes 0x23 and out[6] becomes 0x45, while out[0] to out[3] stay 0xFF. The
        // decoder reads this back as 1, 2, 3, 4, 5.
        final int n = inBuffer.length / 2; // number of complete digit pairs
        int offset = 0;

        // case: an odd number of digits
        if (inBuffer.length % 2 != 0) {
            out[NON_EMPTY_ENC_DATA_SIZE - n - 1] = (byte) ((PADDING_NIBBLE << 4)
                    | (inBuffer[offset++] - '0'));
        }

        for (int i = 0; i < n; ++i) {
            final int a = (inBuffer[offset++] - '0');
            final int b = (inBuffer[offset++] - '0');

            out[NON_EMPTY_ENC_DATA_SIZE - n + i] = (byte) ((a << 4) | b);
        }

        return out;
    }

}
