package com.valmerel.io.csl.client.channel.data;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

/**
 * Exchanges application data with the server in one session.
 */
public interface ICslUnicastClientDataChannel {

	/**
	 * Sends the data as request and waits for the response.
	 *
	 * @param extraIoTimeout time in ms that the wait adds to the base I/O timeout
	 * @return the response's data
	 */
	UBytes sendReceive(UBytes data, int extraIoTimeout)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
