package com.valmerel.iclc.io.codec;

/**
 * Both ways between a value and bytes.
 */
public interface ISimpleDataCodec<T> extends ISimpleDataDecoder<T>, ISimpleDataEncoder<T> {
}
