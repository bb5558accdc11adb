package com.valmerel.io.gwcfg.client.channel;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;

/**
 * Channel that sends GwCfg command requests to the server and returns its responses.
 */
public interface IGwCfgClientCmdIoChannel {

    /**
     * Returns the session this channel belongs to.
     *
     * @return the session, never {@code null}
     */
    IGwCfgClientSession getSession();

    /**
     * Sends a request and waits for its response.
     *
     * @param request the request, cannot be {@code null}
     * @param timeoutMs how long to wait for the response, in milliseconds
     * @return the response, never {@code null}
     * @throws IllegalArgumentException if an argument is invalid
     * @throws InterruptedException if interrupted while waiting
     * @throws GwCfgClientNotConnectedException if the channel is no longer connected
     * @throws GwCfgClientIoException if sending or receiving failed; a
     *         {@link com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException} if no
     *         response came in time
     */
    GwCfgCmdResponse sendReceive(GwCfgCmdRequest request, int timeoutMs)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientIoException;
}
