/*
 * Encodes a LockRequest as a four-element MessagePack array and decodes it back. Encoding writes
 * the header and then hands each element to its own codec in a fixed order: mobile UID, random
 * value, credential, PIN. Decoding must read in the same order from the shared unpacker, since
 * every element read advances it. Unpacker I/O failures become LockCodecException.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.lock.ILockMsgPackCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockMobileUID;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRandomValue;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRequest;

import java.io.IOException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

public class RequestUserMsgPackCodec implements ILockMsgPackCodec<LockRequest> {

    public RequestUserMsgPackCodec() {

    }

    @Override
    public void encode(MessageBufferPacker packer, LockRequest lockRequest) throws LockCodecException {
        try {
            // Mobile UID, random value, credential and PIN
            packer.packArrayHeader(4);

            // Each element codec appends to the same packer, so the order of these calls is the
            // element order on the wire.
            MobileUIDUserMsgPackCodec uidCodec = new MobileUIDUserMsgPackCodec();
            uidCodec.encode(packer, lockRequest.getMobileUID());

            RandomValueUserMsgPackCodec rndValCodec = new RandomValueUserMsgPackCodec();
            rndValCodec.encode(packer, lockRequest.getRandomValue());

            CredentialUserMsgPackCodec credCodec = new CredentialUserMsgPackCodec();
            credCodec.encode(packer, lockRequest.getCredential());

            PinUserMsgPackCodec pinCodec = new PinUserMsgPackCodec();
            pinCodec.encode(packer, lockRequest.getPin());
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }

    @Override
    public LockRequest decode(MessageUnpacker std) throws LockCodecException {
        LockRequest user = new LockRequest();

        try {
            int array_size = std.unpackArrayHeader();
            // A header of fewer than four elements yields an empty request with every field null,
            // and those elements are left unread.
            if (array_size < 4)
                return user;

            // The first two elements are read directly and hex-encoded by the byte constructors.
            // The last two go through their codecs, which return null for a null value.
            user.setMobileUID(new LockMobileUID((byte[]) CodecUtils.unpackValue(std)));
            user.setRandomValue(new LockRandomValue((byte[]) CodecUtils.unpackValue(std)));
            user.setCredential(new CredentialUserMsgPackCodec().decode(std));
            user.setPin(new PinUserMsgPackCodec().decode(std));

            return user;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
