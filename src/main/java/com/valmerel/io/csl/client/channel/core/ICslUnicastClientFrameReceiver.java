/*
 * Defines how a caller waits for one response: set the timeout, the retry count and the
 * expectations, then call receive, which returns the first matching frame or fails. With a 500 ms
 * timeout and 2 retries, receive can wait up to 1500 ms.
 */
package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;

/**
 * Waits for the response that matches the expected frame type, session ID and TA number; other
 * frames are dropped. The expectations stay set until changed.
 */
public interface ICslUnicastClientFrameReceiver {

	/**
	 * @param recvTimeout the wait for the response, in ms
	 */
	void setRecvTimeout(int recvTimeout) throws IllegalArgumentException;

	/**
	 * @param recvRetryCount further waits of a full timeout each, before {@link #receive()} gives up
	 */
	void setRecvRetryCount(int recvRetryCount) throws IllegalArgumentException;

	/**
	 * Sets the type a response must have; an error answer from the server is the other outcome,
	 * reported by receive as an exception.
	 */
	void setExpFrameType(ECslFrameType expFrameType) throws IllegalArgumentException;

	/**
	 * @param expSessionId the expected session ID, or null to accept any
	 */
	void setExpSessionId(CslSessionID expSessionId);

	/**
	 * @param expTaNumber the expected TA number, or null to accept any
	 */
	void setExpTaNumber(CslTaNumber expTaNumber);

	/**
	 * @return the decoded response
	 * @throws com.valmerel.io.csl.client.exception.CslClientTimeoutException if no response matched in time
	 * @throws com.valmerel.io.csl.client.exception.CslClientRemoteErrorException if the server answered with an error
	 */
	CslFrame receive() throws InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
