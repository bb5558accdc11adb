/*
 * Base for the request encoders. Each encode call starts a fresh MessagePack buffer and, when the
 * request carries a hex signature, writes the signature first as one raw string value. Subclasses
 * call super.encode, append their body value to the same packer, and return the bytes. The result
 * is therefore the signature value followed by the body value. Decoding is not supported.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.ILockDataCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;

/**
 * Base class for hermes request codecs
 */
public abstract class HermesRequestCodec implements ILockDataCodec<HermesRequest> {

    /**
     * Replaced on every encode call. Subclasses read it after super.encode returns, so it holds
     * only the current request's bytes.
     */
    MessageBufferPacker packer;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        packer = MessagePack.newDefaultBufferPacker();
        try {
            if (hermesRequest.getSignature() != null) {
                byte[] sig = Hex.decode(hermesRequest.getSignature());
                // The header plus the payload make one str-typed value holding the raw signature
                // bytes. For example, 64 hex digits become a 32-byte string with a str8 header.
                packer.packRawStringHeader(sig.length);
                packer.writePayload(sig);
            }

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }

    @Override
    public HermesRequest decode(byte[] message) throws LockCodecException {
        throw new UnsupportedOperationException();
    }
}
