/*
 * Base of the log entries. The timestamp is taken when the entry is built, and toString joins it
 * with the subclass's kind label, the tag, the method and the message.
 */
package com.valmerel.soap.logger.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of the SOAP log: when it was made, by which class and method, and its text.
 */
public abstract class SoapLog
{
	private final Date date;
	private final String tag;
	private final String method;
	private final String message;

	protected SoapLog(String tag, String method, String message) {
		this.date = new Date();
		this.tag = tag;
		this.method = method;
		this.message = message;
	}

	/**
	 * Short label of the entry kind, written in front of each line.
	 */
	protected abstract String getKind();

	@Override
	public String toString() {
		// A formatter is made per call because SimpleDateFormat holds mutable state; it formats in
		// the default time zone.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
		return time + " " + getKind() + " " + tag + "." + method + ": " + message;
	}
}
