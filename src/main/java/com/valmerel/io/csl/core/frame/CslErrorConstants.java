/*
 * Holds shared error code instances; the class cannot be instantiated because its only constructor
 * is private.
 */
package com.valmerel.io.csl.core.frame;

/**
 * Error codes a CSL server reports in ERROR frames.
 */
public final class CslErrorConstants {

	/** the session is unknown to the server or no longer valid there */
	public static final CslErrorCode EC_SESSION_ERROR = new CslErrorCode(1);

	/** the server rejected the session handshake */
	public static final CslErrorCode EC_AUTH_ERROR = new CslErrorCode(2);

	private CslErrorConstants() {
	}
}
