/*
 * Error entry that appends its stack trace after the base line, one frame per line.
 */
package com.valmerel.soap.logger.model;

/**
 * Log entry for a failed request, keeping the stack trace of the failure.
 */
public class SoapError extends SoapLog
{
	private final StackTraceElement[] stackTrace;

	public SoapError(String tag, String method, String message, StackTraceElement[] stackTrace) {
		super(tag, method, message);
		this.stackTrace = stackTrace;
	}

	@Override
	protected String getKind() {
		return "ERROR";
	}

	@Override
	public String toString() {
		// Frames follow in the printed Java stack trace form; a null trace leaves only the base
		// line.
		StringBuilder sb = new StringBuilder(super.toString());
		if (stackTrace != null) {
			for (StackTraceElement element : stackTrace) {
				sb.append("\n\tat ").append(element);
			}
		}
		return sb.toString();
	}
}
