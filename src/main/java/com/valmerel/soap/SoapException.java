/*
 * Checked exception that keeps the failing HTTP status code for callers and puts it in the
 * message, so a logged trace shows it without calling getCode.
 */
package com.valmerel.soap;

/**
 * Raised when the web service answers a SOAP request with an HTTP status other than 200, which is
 * how a SOAP fault reaches the client.
 */
public class SoapException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int code;

	public SoapException(int code) {
		super("SOAP request failed with HTTP status " + code);
		this.code = code;
	}

	/**
	 * The HTTP status code of the failed request.
	 */
	public int getCode() {
		return code;
	}
}
