/*
 * Carries the error code of an ERROR frame that answered a request, so callers can branch on
 * getErrorCode instead of parsing the message.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.frame.CslErrorCode;

/**
 * The server answered a request with an ERROR frame.
 */
public class CslClientRemoteErrorException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	private final CslErrorCode errorCode;

	/**
	 * The message is built before the null check because super must run first; a null code still
	 * ends in IllegalArgumentException from ArgUtils.
	 */
	public CslClientRemoteErrorException(final CslErrorCode errorCode) throws IllegalArgumentException {
		super("remote error: " + errorCode);
		ArgUtils.assertNotNull(errorCode);
		this.errorCode = errorCode;
	}

	public CslErrorCode getErrorCode() {
		return errorCode;
	}
}
