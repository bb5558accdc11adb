package com.valmerel.soap;

/**
 * Context the web service reads for each request that carries the caller's identity.
 */
public interface IV364Context
{
	/**
	 * The identifier of the device that sends the requests.
	 */
	String getUUID();
}
