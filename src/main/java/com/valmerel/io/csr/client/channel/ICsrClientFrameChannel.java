/*
 * Request-response channel: one call sends a frame and blocks until a response frame arrives or
 * the timeout passes. Failures come as separate exception types, so a caller can tell a lost
 * connection from a timeout or a bad frame. All frames pass through one session, which getSession
 * exposes.
 */
package com.valmerel.io.csr.client.channel;

import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.frame.CsrFrame;

/**
 * Sends request frames to the device and receives its response frames.
 */
public interface ICsrClientFrameChannel {

    ICsrClientSession getSession();

    /**
     * Sends the request and waits for the response.
     *
     * @param timeout how long to wait for the response, in milliseconds
     * @throws CsrClientNotConnectedException if the channel is no longer connected
     * @throws CsrClientIoException if the exchange failed; a missing response is reported as
     *         {@link com.valmerel.io.csr.client.exception.CsrClientTimeoutException}, a frame that
     *         cannot be encoded, decoded or validated as
     *         {@link com.valmerel.io.csr.client.exception.CsrClientFrameException}
     */
    CsrFrame sendReceive(CsrFrame frameToSend, int timeout)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException;
}
