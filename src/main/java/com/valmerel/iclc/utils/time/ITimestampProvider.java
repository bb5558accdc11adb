package com.valmerel.iclc.utils.time;

/**
 * Source of the current time.
 */
public interface ITimestampProvider {

	/**
	 * @return the current time in milliseconds
	 */
	long getMs();
}
