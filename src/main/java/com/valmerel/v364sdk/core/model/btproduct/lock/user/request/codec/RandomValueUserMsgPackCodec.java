/*
 * Writes and reads the random value as one MessagePack raw string element of raw bytes. Encoding
 * converts the stored hex text to bytes and writes a length header followed by them, so "00ff10"
 * gives a three-byte element. Decoding reads one value through CodecUtils and stores it as hex in
 * a new LockRandomValue. Failures are rethrown as LockCodecException.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.lock.ILockMsgPackCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRandomValue;

import java.io.IOException;

import org.apache.commons.codec.DecoderException;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

public class RandomValueUserMsgPackCodec implements ILockMsgPackCodec<LockRandomValue> {

    public RandomValueUserMsgPackCodec() {

    }

    @Override
    public void encode(MessageBufferPacker packer, LockRandomValue user) throws LockCodecException {
        try {
            packer.packRawStringHeader(user.getRndValueBytes().length);
            packer.writePayload(user.getRndValueBytes());
        } catch (IOException | DecoderException e) {
            throw new LockCodecException(e.getMessage());
        }
    }

    @Override
    public LockRandomValue decode(MessageUnpacker std) throws LockCodecException {
        LockRandomValue user = new LockRandomValue();

        try {
            Object obj = CodecUtils.unpackValue(std);
            // A null value returns null instead of an empty LockRandomValue.
            if (obj == null)
                return null;
            else
                user.setRndValue((byte[]) obj);
            return user;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
