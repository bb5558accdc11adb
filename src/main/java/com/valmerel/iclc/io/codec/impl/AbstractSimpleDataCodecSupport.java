/*
 * Base of the codec classes. It gives them factories for byte encoders and decoders, plus two
 * checks that report short or over-long input as checked codec exceptions. A subclass's doDecode
 * can call doAssertBytesAvailable before a read, so the caller gets IncompleteInputDataException
 * with both sizes and not a runtime error.
 */
package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * Checks shared by the codecs.
 */
public abstract class AbstractSimpleDataCodecSupport {

	/**
	 * Starts at the encoder default of 32. Only createByteArrEncoder reads it.
	 */
	private int initialEncoderCapacity = DefaultByteArrEncoder.DEFAULT_CAPACITY;

	/**
	 * @param capacity the size first reserved by {@link #createByteArrEncoder()}
	 */
	protected void setInitialEncoderCapacity(final int capacity) throws IllegalArgumentException {
		ArgUtils.assertUInt(capacity);
		this.initialEncoderCapacity = capacity;
	}

	protected IByteArrEncoder createByteArrEncoder() {
		return new DefaultByteArrEncoder(initialEncoderCapacity);
	}

	protected IByteArrDecoder createByteArrDecoder(final IBytes data) throws IllegalArgumentException {
		return new DefaultByteArrDecoder(data);
	}

	/**
	 * @throws IncompleteInputDataException if fewer than {@code size} bytes are left to read
	 */
	protected void doAssertBytesAvailable(final IByteArrDecoder decoder, final int size) throws IncompleteInputDataException {
		if (decoder.getRemaining() < size) {
			// With 4 bytes needed and 2 left, the message reads "incomplete input data - exp(min):
			// 4, got: 2".
			throw new IncompleteInputDataException(size, decoder.getRemaining());
		}
	}

	/**
	 * @throws InvalidInputException if any byte is left to read
	 */
	protected void doAssertNoBytesRemaining(final IByteArrDecoder decoder) throws InvalidInputException {
		// Zero remaining passes. With 3 bytes left, the message is "unexpected trailing data: 3
		// bytes".
		if (decoder.getRemaining() > 0) {
			throw new InvalidInputException("unexpected trailing data: " + decoder.getRemaining() + " bytes");
		}
	}
}
