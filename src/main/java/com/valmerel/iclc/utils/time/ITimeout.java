package com.valmerel.iclc.utils.time;

/**
 * A time span that starts when created (or reset) and then expires.
 */
public interface ITimeout {

	/**
	 * @return <code>true</code> once the time span has passed
	 */
	boolean isExpired();

	/**
	 * Starts the time span again from now.
	 */
	void reset();

	/**
	 * @return the milliseconds left before expiry, 0 once expired
	 */
	long getRemainingMs();
}
