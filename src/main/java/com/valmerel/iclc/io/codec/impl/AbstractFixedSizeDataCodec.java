/*
 * Fixes the encoded length at construction and enforces it in both directions. decode reports
 * short input before any reading, the strict parent rejects longer input as trailing data, and
 * doAfterEncode checks the size of what doEncode produced.
 */
package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Strict codec whose encoded form has one fixed size: decoding wants exactly that many bytes, and
 * encoding must produce them.
 */
public abstract class AbstractFixedSizeDataCodec<T> extends AbstractStrictDataCodec<T> implements IFixedSizeDataCodec<T> {

	private final int encodedSize;

	protected AbstractFixedSizeDataCodec(final int encodedSize) throws IllegalArgumentException {
		ArgUtils.assertUInt(encodedSize);
		this.encodedSize = encodedSize;
	}

	@Override
	public int getEncodedSize() {
		return encodedSize;
	}

	@Override
	public T decode(final byte[] encoded) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(encoded);
		// Short input is reported here and is not left to fail as a wrapped runtime read error.
		// For a 2-byte codec, 1 byte gives IncompleteInputDataException(2, 1). decode(IBytes) also
		// ends up in this override.
		if (encoded.length < encodedSize) {
			throw new IncompleteInputDataException(encodedSize, encoded.length);
		}
		return super.decode(encoded);
	}

	@Override
	protected void doAfterEncode(final byte[] encoded) throws CodecException {
		if (encoded.length != encodedSize) {
			throw new CodecException("internal error: encoded size mismatch - exp: " + encodedSize + ", got: " + encoded.length);
		}
	}
}
