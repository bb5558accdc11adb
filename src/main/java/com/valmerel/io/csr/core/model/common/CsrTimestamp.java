/*
 * Unsigned 32-bit count of seconds, range 0 to 4294967295, with both ends of the range treated as
 * special values. It converts to milliseconds and to Date. It can be built from a Date or from a
 * seconds value, and the safe factory clamps out-of-range input to the special ends.
 */
package com.valmerel.io.csr.core.model.common;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;

import java.util.Date;

public class CsrTimestamp extends AbstractSimplePojo implements Comparable<CsrTimestamp> {
	public final static long VALUE_SPECIAL_TS_1 = 0;
	/**
	 * This is 2^32 - 1, the largest value that passes the unsigned 32-bit check in the
	 * constructor.
	 */
	public final static long VALUE_SPECIAL_TS_2 = 4294967295L;

	public final static CsrTimestamp SPECIAL_TS_1 = new CsrTimestamp(VALUE_SPECIAL_TS_1);
	public final static CsrTimestamp SPECIAL_TS_2 = new CsrTimestamp(VALUE_SPECIAL_TS_2);

	private final long value;

	public CsrTimestamp(long value) throws IllegalArgumentException {
		super();

		// Values outside 0..4294967295 are rejected with IllegalArgumentException.
		ArgUtils.assertUInt32(value);

		this.value = value;
	}

	/**
	 * Timestamp value represented in seconds since 1970.01.01.00:00:00.
	 *
	 * @return Timestamp value - seconds value (stored in [unsigned] int32).
	 */
	public long getValue() {
		return value;
	}

	public boolean hasSpecialValue() {
		return (value == VALUE_SPECIAL_TS_1)
				|| (value == VALUE_SPECIAL_TS_2);
	}

	@Override
	public int compareTo(CsrTimestamp o) {
		if (o == null) return 1;

		return Long.compare(this.value, o.value);
	}

	public long toMillis() {
		// Cannot overflow. The largest value, 4294967295 * 1000, is about 4.3e12, far below
		// Long.MAX_VALUE.
		return (value * 1000L);
	}

	public Date toDate() {
		return DateTimeUtils.timestampSecondsToDate(value);
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}

	/**
	 * Clamps instead of throwing. For example, -5 gives SPECIAL_TS_1, 5000000000 gives
	 * SPECIAL_TS_2, and 1000 gives a new timestamp of 1000.
	 */
	public static CsrTimestamp fromSecondsValueSafe(long secondsValue) {
		if (secondsValue < 0) {
			return SPECIAL_TS_1;
		} else if (secondsValue > VALUE_SPECIAL_TS_2) {
			return SPECIAL_TS_2;
		} else {
			return new CsrTimestamp(secondsValue);
		}
	}

	public static CsrTimestamp fromDate(Date date) throws IllegalArgumentException {
		// Unlike fromSecondsValueSafe, a date whose seconds fall outside the unsigned 32-bit range
		// makes the constructor throw.
		long value = DateTimeUtils.getDateTimestampSeconds(date);
		return new CsrTimestamp(value);
	}
}
