/*
 * Log entry labelled REQUEST, with no fields beyond those of SoapLog.
 */
package com.valmerel.soap.logger.model;

/**
 * Log entry written before a request is sent.
 */
public class SoapRequestLog extends SoapLog
{
	public SoapRequestLog(String tag, String method, String message) {
		super(tag, method, message);
	}

	@Override
	protected String getKind() {
		return "REQUEST";
	}
}
