package com.valmerel.io.simplybt.core.model;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;

import java.util.Date;

/**
 * SBT timestamp.
 * <p/>
 * This class represent <code>unsigned 32bit</code> timestamp that is specified
 * in <a href="http://en.wikipedia.org/wiki/Unix_time">Unix time</a> format.
 */
public class SbtTimestamp extends AbstractSimplePojo implements Comparable<SbtTimestamp>
{

	/**
	 * Min value for timestamp that is supported by SimplyBT - 0.
	 */
	public static final SbtTimestamp MIN = new SbtTimestamp(0L);

	/**
	 * Max value for timestamp that is supported by SimplyBT - max <code>unsigned 32bit</code> value.
	 */
	public static final SbtTimestamp MAX = new SbtTimestamp(4294967295L);
	// ----------------------------------------------------------

	/**
	 * Timestamp <code>long</code> value.
	 */
	private final long value;


	// ##########################################################
	// ###   SbtTimestamp: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtTimestamp}</code> instance.
	 *
	 * @param value timestamp <code>long</code> value in
	 *              <a href="http://en.wikipedia.org/wiki/Unix_time">Unix time</a> format.
	 *
	 * @throws IllegalArgumentException if <code>value</code> is outside
	 *                                  <code>unsigned 32bit</code> bounds.
	 */
	public SbtTimestamp(long value) throws IllegalArgumentException
	{
		// Accepted range is 0..4294967295, the bounds of MIN and MAX. Negative values and values
		// needing more than 32 bits throw.
		ArgUtils.assertUInt32(value);

		this.value = value;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtTimestamp: methods
	// ##########################################################


	/**
	 * Gets timestamp <code>long</code> value.
	 *
	 * @return timestamp <code>long</code> value.
	 */
	public long getValue()
	{
		return this.value;
	}
	// ----------------------------------------------------------

	/**
	 * Convert timestamp value to <code>java.util.Date</code> representation.
	 *
	 * @return timestamp <code>Date</code> value.
	 */
	public Date toDate()
	{
		// The value is interpreted as seconds, not milliseconds, since the Unix epoch.
		return DateTimeUtils.timestampSecondsToDate(this.value);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		// Prints plain decimal seconds, e.g. "1000".
		return Long.toString(this.value);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param ts {@inheritDoc}
	 *
	 * @return {@inheritDoc}
	 */
	@Override
	public int compareTo(SbtTimestamp ts)
	{
		// A null argument compares as smaller, so null sorts before every timestamp.
		return ((ts == null) ? +1 : Long.compare(this.value, ts.value));
	}
	// ----------------------------------------------------------

	/**
	 * Creates new {@link SbtTimestamp} instance from <code>Date</code> object.
	 *
	 * @param date instance of <code>java.util.Date</code> holding date/time.
	 *
	 * @return new {@link SbtTimestamp} instance with date value.
	 *
	 * @throws IllegalArgumentException if formatted date/time value
	 *                                  is outside <code>unsigned 32bit long</code> bounds.
	 */
	public static SbtTimestamp fromDate(Date date) throws IllegalArgumentException
	{
		// Seconds outside 0..4294967295 are rejected by the constructor below, which throws
		// IllegalArgumentException.
		long seconds = DateTimeUtils.getDateTimestampSeconds(date);

		return new SbtTimestamp(seconds);
	}
	// ----------------------------------------------------------

}
