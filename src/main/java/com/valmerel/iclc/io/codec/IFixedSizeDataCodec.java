package com.valmerel.iclc.io.codec;

/**
 * A codec whose encoded form always has the same size.
 */
public interface IFixedSizeDataCodec<T> extends ISimpleDataCodec<T> {

	/**
	 * @return the size of the encoded form, in bytes
	 */
	int getEncodedSize();
}
