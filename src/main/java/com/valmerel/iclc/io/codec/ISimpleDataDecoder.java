/*
 * Decodes a value from bytes given either as a raw array or as an IBytes view; decoding failures
 * come out as CodecException.
 */
package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * Decodes a value from bytes.
 */
public interface ISimpleDataDecoder<T> {

	T decode(byte[] encoded) throws IllegalArgumentException, CodecException;

	T decode(IBytes encoded) throws IllegalArgumentException, CodecException;
}
