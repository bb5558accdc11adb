/*
 * Mirrors the handler factory's two overloads at provider level. From a connection it builds a new
 * strategy, and from a strategy it reuses that one for every handler.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Creates command handler providers.
 */
public interface ICsrClientCmdHandlerProviderFactory {

    /**
     * The handler factory that fills each new provider.
     */
    ICsrClientCmdHandlerFactory getCmdHandlerFactory();

    /**
     * @return a new provider with a new execution strategy over the connection
     */
    ICsrClientCmdHandlerProvider createCmdHandlerProvider(ICsrClientConnection connection) throws IllegalArgumentException;

    ICsrClientCmdHandlerProvider createCmdHandlerProvider(ICsrClientCmdExecutionStrategy executionStrategy)
            throws IllegalArgumentException;
}
