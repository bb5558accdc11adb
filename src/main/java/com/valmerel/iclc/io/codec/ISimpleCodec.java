package com.valmerel.iclc.io.codec;

/**
 * Both ways between a value {@code D} and its encoded form {@code E}.
 */
public interface ISimpleCodec<D, E> extends ISimpleDecoder<D, E>, ISimpleEncoder<D, E> {
}
