/*
 * Whole-message codec: encode gives the complete byte array for one T, and decode builds T from
 * all of it.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;

/**
 * Converts a lock message to and from its MessagePack bytes.
 */
public interface ILockDataCodec<T> {

    byte[] encode(T data) throws LockCodecException;

    T decode(byte[] data) throws LockCodecException;
}
