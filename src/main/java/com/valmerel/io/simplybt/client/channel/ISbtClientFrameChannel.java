/*
 * Request and response link to an SBT device, tied to the session that getSession returns. Each
 * sendReceive call sends one request frame and blocks until a response frame arrives or
 * rxTimeoutMillis runs out. A lost link is reported as not connected, a missing reply as a
 * timeout, and an interrupt as InterruptedException.
 */
package com.valmerel.io.simplybt.client.channel;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

/**
 * Sends request frames to the device and receives its response frames.
 */
public interface ISbtClientFrameChannel {

    ISbtClientSession getSession();

    /**
     * Sends the request and waits for the response.
     *
     * @param rxTimeoutMillis how long to wait for the response
     * @throws SbtClientNotConnectedException if the channel is no longer connected
     * @throws SbtClientIoException if the exchange failed; a missing response is reported as
     *         {@link com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException}
     */
    SbtResponseFrame sendReceive(SbtRequestFrame frame, int rxTimeoutMillis)
           
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientIoException;
}
