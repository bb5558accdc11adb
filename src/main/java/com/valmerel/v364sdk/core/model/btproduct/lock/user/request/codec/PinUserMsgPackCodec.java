/*
 * Writes and reads a PIN as one MessagePack raw string element. Encoding writes the PIN's bytes
 * after a matching length header. A null PIN becomes an empty string, so the enclosing array still
 * gets its element. Decoding reads one value and wraps its bytes in a new LockPin, or returns null
 * for a null value.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.lock.ILockMsgPackCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockPin;

import java.io.IOException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

public class PinUserMsgPackCodec implements ILockMsgPackCodec<LockPin> {

    public PinUserMsgPackCodec() {

    }

    @Override
    public void encode(MessageBufferPacker packer, LockPin user) throws LockCodecException {
        try {
            if (user == null) {
                // This writes a zero-length header and no payload, so the element is present but
                // empty.
                packer.packRawStringHeader(0);
            } else {
                packer.packRawStringHeader(user.getPin().length);
                packer.writePayload(user.getPin());
            }
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }

    @Override
    public LockPin decode(MessageUnpacker std) throws LockCodecException {
        LockPin user = new LockPin();

        try {
            Object obj = CodecUtils.unpackValue(std);
            if (obj == null)
                return null;
            else
                user.setPin((byte[]) obj);
            return user;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
