package com.valmerel.iclc.utils.time;

/**
 * Creates timeouts.
 */
public interface ITimeoutFactory {

	/**
	 * @param timeoutMs the time span in milliseconds
	 * @return a timeout starting now
	 */
	ITimeout create(long timeoutMs) throws IllegalArgumentException;
}
