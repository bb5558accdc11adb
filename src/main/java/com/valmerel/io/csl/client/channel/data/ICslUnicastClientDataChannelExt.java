/*
 * Extends the unicast data channel so a caller can split one exchange into two calls. send returns
 * the TA number of the request, and a later receive waits for the response carrying that number,
 * so other work can run between the two calls.
 */
package com.valmerel.io.csl.client.channel.data;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.core.frame.CslTaNumber;

/**
 * Data channel whose request and response may also be handled apart.
 */
public interface ICslUnicastClientDataChannelExt extends ICslUnicastClientDataChannel {

	/**
	 * @return the TA number of the request, which {@link #receive} then expects
	 */
	CslTaNumber send(UBytes data) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;

	/**
	 * Pass the TA number that send returned; extraIoTimeout adds to the base I/O timeout just as
	 * in sendReceive.
	 */
	UBytes receive(int extraIoTimeout, CslTaNumber expTaNumber)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;

	/**
	 * The session whose request frames this channel sends.
	 */
	ICslClientSession getClientSession();
}
