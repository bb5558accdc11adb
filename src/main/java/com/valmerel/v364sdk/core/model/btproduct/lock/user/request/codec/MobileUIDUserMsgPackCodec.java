/*
 * Writes and reads the mobile UID as one MessagePack raw string element of raw bytes. Encoding
 * decodes the UID's hex text and writes a length header and then the payload, so a UID of "0aff"
 * becomes a two-byte string. Decoding reads one value through CodecUtils. I/O and hex failures are
 * rethrown as LockCodecException with the original message.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.lock.ILockMsgPackCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockMobileUID;

import java.io.IOException;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

public class MobileUIDUserMsgPackCodec implements ILockMsgPackCodec<LockMobileUID> {

    public MobileUIDUserMsgPackCodec() {

    }

    @Override
    public void encode(MessageBufferPacker packer, LockMobileUID user) throws LockCodecException {
        try {
            // The header length must match the payload length, and both come from the same hex
            // text, which is decoded twice.
            packer.packRawStringHeader(user.getIdBytes().length);
            packer.writePayload(user.getIdBytes());
        } catch (IOException | DecoderException e) {
            throw new LockCodecException(e.getMessage());
        }
    }

    @Override
    public LockMobileUID decode(MessageUnpacker std) throws LockCodecException {
        LockMobileUID user = new LockMobileUID();
        try {
            Object obj = CodecUtils.unpackValue(std);
            // A nil element returns null. Otherwise the value holds the raw ID bytes, and it is
            // stored as their hex text.
            if (obj == null)
                return null;
            else
                user.setId(Hex.encodeHexString((byte[]) obj));
            return user;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
