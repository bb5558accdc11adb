/*
 * Contract that pairs encode and decode for one F9000 message type T, with both failing through
 * KeyCodecException.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.codec;

/**
 * Converts an F9000 key message to and from its MessagePack bytes.
 */
public interface IF9000DataCodec<T> {

    byte[] encode(T data) throws KeyCodecException;

    T decode(byte[] data) throws KeyCodecException;
}
