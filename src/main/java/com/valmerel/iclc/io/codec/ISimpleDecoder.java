/*
 * Decodes between any two types, both given as type parameters; failures come out as
 * CodecException.
 */
package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Turns an encoded form {@code E} into a value {@code D}.
 */
public interface ISimpleDecoder<D, E> {

	D decode(E encoded) throws IllegalArgumentException, CodecException;
}
