/*
 * Decodes the key's MessagePack result notification: a command id that must match
 * NotifyResultResponse's own, then a parameter array from which the signals and result integers
 * are read in that order. Encoding is unsupported and always throws.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl;

import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.IF9000DataCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.KeyCodecException;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.response.NotifyResultResponse;

import java.io.IOException;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class NotifyResultResponseCodec implements IF9000DataCodec<NotifyResultResponse> {
    @Override
    public byte[] encode(NotifyResultResponse data) throws KeyCodecException {
        throw new UnsupportedOperationException();
    }

    @Override
    public NotifyResultResponse decode(byte[] data) throws KeyCodecException {
        try {
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data);
            NotifyResultResponse notifyResultResponse = new NotifyResultResponse();

            // A fresh NotifyResultResponse supplies the expected command id; any other value
            // aborts decoding with KeyCodecException.
            if (unpacker.unpackInt() != notifyResultResponse.getCommandId()) {
                throw new KeyCodecException("NotifyResultResponse command id is wrong");
            }
            // An empty parameter array is rejected before the two integers are read.
            if (unpacker.unpackArrayHeader() < 1) {
                throw new KeyCodecException("parameters size is wrong");
            }
            int signals = unpacker.unpackInt();
            int result = unpacker.unpackInt();

            notifyResultResponse.setSignals(signals);
            notifyResultResponse.setResult(result);
            return notifyResultResponse;
        } catch (IOException e) {
            throw new KeyCodecException(e.getMessage());
        }
    }
}
