/*
 * Decodes only the leading result code of a MessagePack reply; subclasses call decode here first
 * and then keep reading the same unpacker for the rest of the body.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.ILockDataCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;

import java.io.IOException;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class HermesResponseCodec implements ILockDataCodec<HermesResponse> {

    /**
     * Replaced on every decode call, so one instance must not decode two replies at the same time.
     */
    protected MessageUnpacker unpacker;

    @Override
    public byte[] encode(HermesResponse hermesResponse) throws LockCodecException {
        throw new UnsupportedOperationException();
    }


    @Override
    public HermesResponse decode(byte[] bytes) throws LockCodecException {
        unpacker = MessagePack.newDefaultUnpacker(bytes);
        HermesResponse hermesResponse = new HermesResponse();
        try {
            // The first packed value must be an int; any IOException is rethrown as a
            // LockCodecException carrying the same message.
            hermesResponse.setResult(unpacker.unpackInt());
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
        return hermesResponse;
    }
}
