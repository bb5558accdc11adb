/*
 * Encodes between any two types, both given as type parameters; failures come out as
 * CodecException.
 */
package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Turns a value {@code D} into its encoded form {@code E}.
 */
public interface ISimpleEncoder<D, E> {

	E encode(D decoded) throws IllegalArgumentException, CodecException;
}
