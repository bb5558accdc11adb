/*
 * Stateless factory that returns a fresh DefaultGwCfgClientCmdExecutionStrategy on every call;
 * nothing is cached or shared between calls, not even for the same connection.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;

/**
 * Creates a {@link DefaultGwCfgClientCmdExecutionStrategy} for each connection.
 */
public class DefaultGwCfgClientCmdExecutionStrategyFactory implements IGwCfgClientCmdExecutionStrategyFactory {

    @Override
    public IGwCfgClientCmdExecutionStrategy createCmdExecutionStrategy(final IGwCfgClientConnection connection)
            throws IllegalArgumentException {

        // No check happens here; the connection, null or not, goes straight to the strategy's
        // constructor.
        return new DefaultGwCfgClientCmdExecutionStrategy(connection);
    }
}
