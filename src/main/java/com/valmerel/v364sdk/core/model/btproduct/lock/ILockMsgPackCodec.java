/*
 * Part codecs share one packer or unpacker, so several can write or read consecutive parts of one
 * message, and parts must be decoded in the order they were encoded.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageUnpacker;

/**
 * Writes one part of a lock message to a packer, and reads it back from an unpacker.
 */
public interface ILockMsgPackCodec<T> {

    void encode(MessageBufferPacker packer, T data) throws LockCodecException;

    T decode(MessageUnpacker unpacker) throws LockCodecException;
}
