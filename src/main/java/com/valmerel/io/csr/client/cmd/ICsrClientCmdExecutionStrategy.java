package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * Runs commands over one connection: builds the request frame, exchanges it and turns the response
 * into the command's result or into an exception.
 */
public interface ICsrClientCmdExecutionStrategy {

    ICsrClientConnection getConnection();

    /**
     * Unlike getConnection, this declares CsrClientNotConnectedException, so fetching the session
     * can fail when there is no connection.
     */
    ICsrClientSession getSession() throws CsrClientNotConnectedException;

    /**
     * Executes the command and decodes its response payload.
     *
     * @param cmdRequest the request payload; ignored (and may be <code>null</code>) if the command
     *        has none
     * @return the decoded response payload, or <code>null</code> if the command has none
     * @throws com.valmerel.io.csr.client.cmd.exception.CsrClientCmdFailureException if the device
     *         answered with an error response
     */
    <I, O> O execAndProcessCmd(ICsrCmdSpec<I, O> cmdSpec, I cmdRequest)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
