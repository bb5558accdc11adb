package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;

/**
 * Runs GwCfg commands on one client connection.
 */
public interface IGwCfgClientCmdExecutionStrategy {

    /**
     * @return the connection the commands run on
     */
    IGwCfgClientConnection getConnection();

    /**
     * @return the context of the connection
     */
    IGwCfgClientContext getContext();

    /**
     * @return the session of the connection's current command channel
     * @throws GwCfgClientNotConnectedException if the connection is not connected
     */
    IGwCfgClientSession getSession() throws GwCfgClientNotConnectedException;

    /**
     * Sends the command described by {@code spec} with the given payload and returns the decoded
     * response payload.
     *
     * @param spec the command spec, cannot be {@code null}
     * @param payload the request payload, cannot be {@code null} if the spec has one
     * @param <I> the request payload type
     * @param <O> the response payload type
     * @return the response payload, {@code null} if the spec has none
     * @throws IllegalArgumentException if an argument is invalid
     * @throws InterruptedException if interrupted while waiting for the response
     * @throws GwCfgClientNotConnectedException if the connection is not connected
     * @throws GwCfgClientCmdException if the command failed
     */
    <I, O> O execAndProcessCmd(IGwCfgCmdSpec<I, O> spec, I payload)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;
}
