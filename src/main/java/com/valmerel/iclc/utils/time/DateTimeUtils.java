/*
 * Time helpers: builds clock sources (wall clock or monotonic) and timeouts measured on a
 * monotonic clock, and converts between Date and Unix seconds. Each timeout remembers its start
 * reading and works out the remaining time from the clock on every query.
 */
package com.valmerel.iclc.utils.time;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Date;

/**
 * Time helpers: timestamp providers, timeouts and conversions between dates and Unix timestamps.
 */
public final class DateTimeUtils {

	private DateTimeUtils() {
	}

	/**
	 * @return a provider of the wall-clock time, in milliseconds since the Unix epoch
	 */
	public static ITimestampProvider createUnixTimestampProvider() {
		// Wall-clock time can jump when the system clock is set, so it suits timestamps, not
		// measured durations.
		return System::currentTimeMillis;
	}

	/**
	 * @return a provider of a monotonic clock in milliseconds, for measuring elapsed time
	 */
	public static ITimestampProvider createMonotonicTimestampProvider() {
		// nanoTime has an arbitrary origin, so these values mean something only as differences
		// between two readings. The division truncates to whole milliseconds.
		return () -> System.nanoTime() / 1000000L;
	}

	/**
	 * @return a factory of timeouts measured on a monotonic clock
	 */
	public static ITimeoutFactory createDefaultTimeoutFactory() {
		// One clock instance is shared by every timeout this factory creates.
		final ITimestampProvider clock = createMonotonicTimestampProvider();
		return timeoutMs -> new SimpleTimeout(clock, timeoutMs);
	}

	/**
	 * @param seconds seconds since the Unix epoch
	 */
	public static Date timestampSecondsToDate(final long seconds) {
		return new Date(seconds * 1000L);
	}

	/**
	 * @return the seconds since the Unix epoch of the date (milliseconds dropped)
	 */
	public static long getDateTimestampSeconds(final Date date) throws IllegalArgumentException {
		ArgUtils.assertNotNull(date);
		// floorDiv rounds toward negative infinity, so a date 1 ms before the epoch gives -1,
		// where plain division would give 0.
		return Math.floorDiv(date.getTime(), 1000L);
	}

	/**
	 * A timeout measured on an injected clock. State is a start reading and a fixed length; reset
	 * moves the start reading to now.
	 */
	private static final class SimpleTimeout implements ITimeout {

		private final ITimestampProvider clock;
		private final long timeoutMs;
		private long startMs;

		SimpleTimeout(final ITimestampProvider clock, final long timeoutMs) throws IllegalArgumentException {
			// A negative length is rejected. A length of 0 is allowed and is expired from the
			// start.
			ArgUtils.assertUInt(timeoutMs);
			this.clock = clock;
			this.timeoutMs = timeoutMs;
			this.startMs = clock.getMs();
		}

		@Override
		public boolean isExpired() {
			// Expired exactly when no time remains, so this method and getRemainingMs always
			// agree.
			return getRemainingMs() == 0;
		}

		@Override
		public void reset() {
			startMs = clock.getMs();
		}

		@Override
		public long getRemainingMs() {
			// For example, with timeoutMs 500 and start 1000: at 1300 the result is 200, and at
			// 1600 max clamps -100 to 0.
			return Math.max(0, timeoutMs - (clock.getMs() - startMs));
		}
	}
}
