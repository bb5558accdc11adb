/*
 * Writes and reads a credential ID as one MessagePack raw string element that holds the ID's
 * bytes. Encoding turns the stored hex text into bytes and writes a header of that length followed
 * by the payload. Decoding reads one value and hex-encodes it back into a new LockCredentialId.
 * I/O and hex decoding failures become LockCodecException.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.lock.ILockMsgPackCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockCredentialId;

import java.io.IOException;

import org.apache.commons.codec.DecoderException;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

public class CredentialUserMsgPackCodec implements ILockMsgPackCodec<LockCredentialId> {

    public CredentialUserMsgPackCodec() {

    }

    @Override
    public void encode(MessageBufferPacker packer, LockCredentialId user) throws LockCodecException {
        try {
            packer.packRawStringHeader(user.getIdBytes().length);
            packer.writePayload(user.getIdBytes());
        } catch (IOException | DecoderException e) {
            throw new LockCodecException(e.getMessage());
        }
    }

    @Override
    public LockCredentialId decode(MessageUnpacker std) throws LockCodecException {
        LockCredentialId user = new LockCredentialId();
        try {
            Object obj = CodecUtils.unpackValue(std);
            // A null value from the unpacker means no credential, and the method returns null
            // rather than an empty object.
            if (obj == null)
                return null;
            else
                user.setId((byte[]) obj);
            return user;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
