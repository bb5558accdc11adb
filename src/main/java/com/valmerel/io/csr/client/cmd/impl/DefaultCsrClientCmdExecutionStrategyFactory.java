/*
 * Implements the factory by binding a new DefaultCsrClientCmdExecutionStrategy to the given
 * connection. Every call returns a fresh instance, and nothing is cached between calls.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Creates {@link DefaultCsrClientCmdExecutionStrategy} instances, which run each command once.
 */
public class DefaultCsrClientCmdExecutionStrategyFactory implements ICsrClientCmdExecutionStrategyFactory {

    @Override
    public ICsrClientCmdExecutionStrategy createCmdExecutionStrategy(final ICsrClientConnection connection)
            throws IllegalArgumentException {
        // A null connection is rejected here, before the strategy is built, so the failure
        // surfaces at creation time rather than later inside the strategy.
        ArgUtils.assertNotNull(connection);
        return new DefaultCsrClientCmdExecutionStrategy(connection);
    }
}
