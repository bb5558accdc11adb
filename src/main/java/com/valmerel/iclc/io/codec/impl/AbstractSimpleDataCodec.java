/*
 * Adds the encode side to AbstractSimpleDataDecoder. encode hands the value to doEncode with a new
 * DefaultByteArrEncoder, takes the bytes written, and passes them to doAfterEncode before
 * returning them. Because each call gets a fresh encoder, no bytes carry over from one call to the
 * next.
 */
package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Codec that writes its value with {@link #doEncode(Object, IByteArrEncoder)} and reads it with
 * {@link #doDecode(com.valmerel.iclc.io.codec.core.IByteArrDecoder)}. Decoding ignores bytes left
 * unread; a runtime failure either way is reported as {@link CodecException}.
 */
public abstract class AbstractSimpleDataCodec<T> extends AbstractSimpleDataDecoder<T> implements ISimpleDataCodec<T> {

	@Override
	public byte[] encode(final T decoded) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(decoded);
		final IByteArrEncoder encoder = new DefaultByteArrEncoder();
		try {
			doEncode(decoded, encoder);
		} catch (final RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
		final byte[] encoded = encoder.getBytes();
		doAfterEncode(encoded);
		return encoded;
	}

	/**
	 * Called with the finished output; it accepts any size.
	 */
	protected void doAfterEncode(final byte[] encoded) throws CodecException {
		// any size is fine
	}

	protected abstract void doEncode(T decoded, IByteArrEncoder encoder) throws CodecException;
}
