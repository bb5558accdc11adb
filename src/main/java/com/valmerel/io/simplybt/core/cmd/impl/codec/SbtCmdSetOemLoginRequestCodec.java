/*
 * Codes an OEM login password setting behind a flags byte whose bit 0 says whether a password
 * follows. With the bit set, a one-byte length and that many password bytes follow. With the bit
 * clear, the frame must end after the flags byte and decodes to SbtOemLoginPwd.EMPTY. Encoding
 * chooses the branch by whether the password is empty.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

public class SbtCmdSetOemLoginRequestCodec extends AbstractSimpleDataCodec<SbtOemLoginPwd> {

    //------------------------------------------------------------------------------------------------------------------
    // - 1       - flags
    // - 1       - ps_size
    //------------------------------------------------------------------------------------------------------------------
    public static final int FLAG_INDEX_ENABLE = 0;

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOemLoginPwd doDecode(final IByteArrDecoder decoder) throws CodecException {
        //------------------------------------------------------------------------------------------------------------
        // flags
        //------------------------------------------------------------------------------------------------------------
        doAssertBytesAvailable(decoder, 1);
        final int flags = decoder.readUInt8();

        // Only bit 0 is tested; the other bits of the flags byte are ignored.
        final boolean enabled = BitUtils.isBitSet(flags, FLAG_INDEX_ENABLE);
        //------------------------------------------------------------------------------------------------------------
        // password data
        //------------------------------------------------------------------------------------------------------------
        if (enabled) {
            doAssertBytesAvailable(decoder, 1);

            final int size = decoder.readUInt8();

            // With a length byte of 4, four password bytes must be available before they are read.
            doAssertBytesAvailable(decoder, size);

            final byte[] encData = decoder.readByteArr(size);
            // A RuntimeException from building the password is reported as InvalidInputException.
            try {
                return new SbtOemLoginPwd(UBytes.createUnsafe(encData));
            } catch (final RuntimeException ex) {
                throw new InvalidInputException(ex);
            }
        } else {
            // A disabled frame that still carries bytes is rejected, with the leftover count in
            // the message.
            if (decoder.getRemaining() > 0) {
                throw new InvalidInputException("overfull buffer: " + decoder.getRemaining());
            }
            return SbtOemLoginPwd.EMPTY;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtOemLoginPwd data, final IByteArrEncoder encoder) throws CodecException {
        if (data.isEmpty()) {
            // An empty password is encoded as the single byte 0: flags with bit 0 clear and no
            // length field.
            encoder.addUInt8(0);
        } else {
            // Example: a three-byte password encodes to five bytes: the flags byte with bit 0 set,
            // the length 3, then the three bytes.
            encoder.addUInt8(BitUtils.setBit(0, FLAG_INDEX_ENABLE));

            final UBytes pwdData = data.getData();
            encoder.addUInt8(pwdData.length());
            encoder.addByteArr(pwdData);
        }
    }
}
