package com.valmerel.io.csl.client.channel.session;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;

/**
 * Carries the frames that open and close sessions.
 */
public interface ICslUnicastClientSessionDataChannel {

	/**
	 * Sends the session request and returns the server's first handshake step.
	 */
	CslCryptoSessionHandshakeStep sendReceiveHandshakeRequest(CslCryptoSessionRequest request)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;

	/**
	 * Sends a handshake step and returns the server's next one.
	 */
	CslCryptoSessionHandshakeStep sendReceiveHandshake(CslCryptoSessionHandshakeStep shsStep)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;

	/**
	 * Closes the session at the server.
	 *
	 * @return the server's confirmation
	 */
	CslFrame sendReceiveFin(CslSessionID sessionId, CslTaNumber recvNumber)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
