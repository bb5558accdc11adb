/*
 * Decorating factory: it asks a wrapped factory for a strategy and wraps that strategy in a
 * RetryingSbtClientCmdExecutionStrategy, so retries sit on top of whatever the inner strategy
 * does. The no-argument constructor wraps the default factory.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;

/**
 * Creates, on each call, a {@link RetryingSbtClientCmdExecutionStrategy} with its default retry
 * settings around the strategy of the wrapped factory.
 */
public class RetryingSbtClientCmdExecutionStrategyFactory implements ISbtClientCmdExecutionStrategyFactory {

    private final ISbtClientCmdExecutionStrategyFactory realStrategyFactory;

    /**
     * Wraps a {@link DefaultSbtClientCmdExecutionStrategyFactory}.
     */
    public RetryingSbtClientCmdExecutionStrategyFactory() {
        this(new DefaultSbtClientCmdExecutionStrategyFactory());
    }

    public RetryingSbtClientCmdExecutionStrategyFactory(final ISbtClientCmdExecutionStrategyFactory realStrategyFactory)
        throws IllegalArgumentException {

        // A null inner factory is rejected here, so createCmdExecutionStrategy can rely on the
        // field being set.
        ArgUtils.assertNotNull(realStrategyFactory);
        this.realStrategyFactory = realStrategyFactory;
    }

    @Override
    public ISbtClientCmdExecutionStrategy createCmdExecutionStrategy(final ISbtClientConnection connection)
        throws IllegalArgumentException {

        // The inner strategy is built first; if the inner factory throws, no retrying strategy is
        // made and the exception passes through unchanged.
        return new RetryingSbtClientCmdExecutionStrategy(realStrategyFactory.createCmdExecutionStrategy(connection));
    }
}
