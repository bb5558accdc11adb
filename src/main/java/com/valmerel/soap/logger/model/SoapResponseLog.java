/*
 * Log entry labelled RESPONSE, adding nothing to SoapLog but its label.
 */
package com.valmerel.soap.logger.model;

/**
 * Log entry written when a response has been received.
 */
public class SoapResponseLog extends SoapLog
{
	public SoapResponseLog(String tag, String method, String message) {
		super(tag, method, message);
	}

	@Override
	protected String getKind() {
		return "RESPONSE";
	}
}
