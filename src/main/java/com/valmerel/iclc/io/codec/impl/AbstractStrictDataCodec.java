/*
 * Replaces the lenient end-of-decode step with doAssertNoBytesRemaining, so any unread byte makes
 * decode throw InvalidInputException.
 */
package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Like {@link AbstractSimpleDataCodec}, but decoding rejects input that holds bytes beyond the
 * value.
 */
public abstract class AbstractStrictDataCodec<T> extends AbstractSimpleDataCodec<T> {

	@Override
	protected void doAfterDecode(final IByteArrDecoder decoder) throws CodecException {
		doAssertNoBytesRemaining(decoder);
	}
}
