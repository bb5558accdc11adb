/*
 * Plain factory that builds a new DefaultSbtClientCmdExecutionStrategy for each connection. It has
 * no fields, so one instance can serve any number of connections.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;

/**
 * Creates a {@link DefaultSbtClientCmdExecutionStrategy} on each call.
 */
public class DefaultSbtClientCmdExecutionStrategyFactory implements ISbtClientCmdExecutionStrategyFactory {

    @Override
    public ISbtClientCmdExecutionStrategy createCmdExecutionStrategy(final ISbtClientConnection connection)
        throws IllegalArgumentException {

        // The connection is not checked here; any argument error comes from the strategy
        // constructor.
        return new DefaultSbtClientCmdExecutionStrategy(connection);
    }
}
