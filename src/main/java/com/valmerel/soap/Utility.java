/*
 * Static helpers that format a Date as xsd:dateTime text in UTC and parse such text back; each
 * call builds its own SimpleDateFormat, which is not thread-safe, so no formatter is shared
 * between threads.
 */
package com.valmerel.soap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts dates to and from the xsd:dateTime text the web service exchanges.
 */
public class Utility
{
	private static final String DATE_TIME_ZONE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	private Utility() {
	}

	/**
	 * Formats the date in UTC, for example 2024-03-01T10:15:30Z.
	 */
	public static String DateToString(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_ZONE_PATTERN, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * Parses a date with a zone designator, such as "Z" or "+02:00". Text without one is read as
	 * UTC. Fractional seconds after the seconds field are ignored.
	 */
	public static Date DateToString(String date) throws ParseException {
		if (date == null) {
			throw new ParseException("null date", 0);
		}
		// Drops the first dot and its digits, so 10:15:30.123+02:00 becomes 10:15:30+02:00 and
		// matches a pattern without fractions.
		String text = date.trim().replaceFirst("\\.\\d+", "");
		SimpleDateFormat zoned = new SimpleDateFormat(DATE_TIME_ZONE_PATTERN, Locale.US);
		try {
			return zoned.parse(text);
		} catch (ParseException e) {
			// A second formatter is needed because the zoned pattern requires an offset; a parse
			// failure here propagates to the caller.
			SimpleDateFormat plain = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US);
			plain.setTimeZone(TimeZone.getTimeZone("UTC"));
			return plain.parse(text);
		}
	}
}
