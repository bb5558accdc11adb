/*
 * Encodes a value into a new byte array; encoding failures come out as CodecException.
 */
package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Encodes a value to bytes.
 */
public interface ISimpleDataEncoder<T> {

	byte[] encode(T decoded) throws IllegalArgumentException, CodecException;
}
