/*
 * Turns an AppActivateRequest into MessagePack bytes: the command id as an integer, then a
 * two-element array with the PIN code string and a constant integer 0. Only encoding is supported;
 * decode always throws UnsupportedOperationException.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl;

import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.IF9000DataCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.KeyCodecException;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.request.AppActivateRequest;

import java.io.IOException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;

public class AppActivateRequestCodec implements IF9000DataCodec<AppActivateRequest> {
    @Override
    public byte[] encode(AppActivateRequest request) throws KeyCodecException {
        try {
            MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
            packer.packInt(request.getCommandId());
            packer.packArrayHeader(2);
            packer.packString(request.getPinCode());
            packer.packInt(0);
            return packer.toByteArray();
        } catch (IOException e) {
            throw new KeyCodecException(e.getMessage());
        }
    }

    @Override
    public AppActivateRequest decode(byte[] data) throws KeyCodecException {
        throw new UnsupportedOperationException();
    }
}
