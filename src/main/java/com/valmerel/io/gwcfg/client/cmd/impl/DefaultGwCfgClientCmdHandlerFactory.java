/*
 * Builds a command handler for a connection in two steps. The injected strategy factory makes an
 * execution strategy for the connection, then a DefaultGwCfgClientCmdHandler is built around that
 * strategy with the command spec factory taken from the strategy's context.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;

public class DefaultGwCfgClientCmdHandlerFactory implements IGwCfgClientCmdHandlerFactory {

    private final IGwCfgClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;

    public DefaultGwCfgClientCmdHandlerFactory(final IGwCfgClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) throws IllegalArgumentException {

        ArgUtils.assertNotNull(cmdExecutionStrategyFactory);

        this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
    }

    @Override
    public IGwCfgClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory() {

        return cmdExecutionStrategyFactory;
    }

    /**
     * Protected, so subclasses can swap in a different strategy while keeping the handler
     * construction below.
     */
    protected IGwCfgClientCmdExecutionStrategy createCmdExecutionStrategy(final IGwCfgClientConnection connection) throws IllegalArgumentException {

        return cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
    }

    @Override
    public IGwCfgClientCmdHandler createCmdHandler(final IGwCfgClientConnection connection) throws IllegalArgumentException {

        return createCmdHandler(createCmdExecutionStrategy(connection));
    }

    @Override
    public IGwCfgClientCmdHandler createCmdHandler(final IGwCfgClientCmdExecutionStrategy strategy) throws IllegalArgumentException {

        // The spec factory comes from the strategy's own context, so the specs match the
        // connection the strategy serves; a null strategy fails here with NullPointerException
        // before the handler's argument check runs.
        final IGwCfgCmdSpecFactory cmdSpecFactory = strategy.getContext().getCmdSpecFactory();

        return new DefaultGwCfgClientCmdHandler(strategy, cmdSpecFactory);
    }
}
