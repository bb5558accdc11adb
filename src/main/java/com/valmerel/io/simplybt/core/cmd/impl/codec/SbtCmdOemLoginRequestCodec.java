/*
 * Codes an OEM login password as a one-byte length followed by that many password bytes. Decoding
 * checks first for the length byte and then for the announced number of bytes before reading.
 * Encoding writes the password's own length and then its data.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

public class SbtCmdOemLoginRequestCodec extends AbstractSimpleDataCodec<SbtOemLoginPwd> {

    //------------------------------------------------------------------------------------------------------------------
    // - 1       - ps_size
    //------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdOemLoginRequestCodec() {
        super();
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOemLoginPwd doDecode(final IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, 1);

        final int size = decoder.readUInt8();

        // With a length byte of 6, six more bytes must be available before the password read.
        doAssertBytesAvailable(decoder, size);

        final byte[] encData = decoder.readByteArr(size);
        // Any RuntimeException from building the password is rethrown as InvalidInputException, so
        // callers see a codec error rather than an unchecked one.
        try {
            return new SbtOemLoginPwd(UBytes.createUnsafe(encData));
        } catch (final RuntimeException ex) {
            throw new InvalidInputException(ex);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtOemLoginPwd data, final IByteArrEncoder encoder) throws CodecException {
        final UBytes pwdData = data.getData();
        // The length is a uint8, so the prefix can express at most 255 bytes.
        encoder.addUInt8(pwdData.length());
        encoder.addByteArr(pwdData);
    }
}
