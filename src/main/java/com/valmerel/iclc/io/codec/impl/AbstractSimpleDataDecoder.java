/*
 * Decodes in a fixed order: it wraps the input in a new DefaultByteArrDecoder, lets doDecode read
 * the value, then lets doAfterDecode inspect what is left. Subclasses such as the strict codec use
 * that last step to reject trailing bytes. Only runtime failures are wrapped; a CodecException
 * from either hook passes through unchanged.
 */
package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * Decoder that reads its value with {@link #doDecode(IByteArrDecoder)}; bytes that it leaves unread
 * are ignored. A runtime failure while decoding (a read beyond the end, for example) is reported as
 * {@link CodecException}.
 */
public abstract class AbstractSimpleDataDecoder<T> extends AbstractSimpleDataCodecSupport implements ISimpleDataDecoder<T> {

	@Override
	public T decode(final byte[] encoded) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(encoded);
		// The decoder clones the array, so doDecode cannot change the caller's input.
		final IByteArrDecoder decoder = new DefaultByteArrDecoder(encoded);
		try {
			final T decoded = doDecode(decoder);
			doAfterDecode(decoder);
			return decoded;
		} catch (final RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
	}

	@Override
	public T decode(final IBytes encoded) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(encoded);
		// Calls decode(byte[]) virtually, so overrides of that method also apply to IBytes input.
		return decode(encoded.toArray());
	}

	/**
	 * Called once the value is read; it accepts whatever is left.
	 */
	protected void doAfterDecode(final IByteArrDecoder decoder) throws CodecException {
		// trailing bytes are ignored
	}

	protected abstract T doDecode(IByteArrDecoder decoder) throws CodecException;
}
