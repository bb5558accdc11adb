/*
 * The narrowest input error: the data is shorter than a required minimum. It is also an
 * IncompleteInputException and an InvalidInputException, so code that catches either of those
 * receives it.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * Fewer bytes are available than the data needs.
 */
public class IncompleteInputDataException extends IncompleteInputException {

	private static final long serialVersionUID = 1L;

	public IncompleteInputDataException() {
		super();
	}

	public IncompleteInputDataException(final String message) {
		super(message);
	}

	public IncompleteInputDataException(final Throwable cause) {
		super(cause);
	}

	public IncompleteInputDataException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param expSize the number of bytes needed
	 * @param gotSize the number of bytes available
	 */
	public IncompleteInputDataException(final int expSize, final int gotSize) {
		// For example, (2, 1) gives "incomplete input data - exp(min): 2, got: 1".
		super("incomplete input data - exp(min): " + expSize + ", got: " + gotSize);
	}
}
