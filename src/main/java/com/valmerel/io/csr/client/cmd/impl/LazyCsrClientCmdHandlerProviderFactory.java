/*
 * Builds command handler providers for CSR client connections. Given a connection, it asks the
 * held handler factory for its execution strategy factory and creates a strategy bound to that
 * connection. It then wraps that strategy and the handler factory together in a new
 * LazyCsrClientCmdHandlerProvider. Callers that already hold a strategy can pass it straight to
 * the second overload and skip the connection step.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;

public class LazyCsrClientCmdHandlerProviderFactory implements ICsrClientCmdHandlerProviderFactory {

    private final ICsrClientCmdHandlerFactory cmdHandlerFactory;

    /**
     * The handler factory is required, and every provider this instance creates shares it.
     */
    public LazyCsrClientCmdHandlerProviderFactory(ICsrClientCmdHandlerFactory cmdHandlerFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(cmdHandlerFactory);
        this.cmdHandlerFactory = cmdHandlerFactory;
    }

    @Override
    public ICsrClientCmdHandlerFactory getCmdHandlerFactory() {
        return cmdHandlerFactory;
    }

    @Override
    public ICsrClientCmdHandlerProvider createCmdHandlerProvider(final ICsrClientConnection connection) throws IllegalArgumentException {
        ArgUtils.assertNotNull(connection);
        // The strategy factory is fetched from the handler factory on every call rather than
        // cached here.
        final ICsrClientCmdExecutionStrategyFactory efs = cmdHandlerFactory.getCmdExecutionStrategyFactory();
        final ICsrClientCmdExecutionStrategy executionStrategy = efs.createCmdExecutionStrategy(connection);

        return createCmdHandlerProvider(executionStrategy);
    }

    @Override
    public ICsrClientCmdHandlerProvider createCmdHandlerProvider(ICsrClientCmdExecutionStrategy executionStrategy) throws IllegalArgumentException {
        // Each call returns a new provider, and the connection overload also ends up here.
        return new LazyCsrClientCmdHandlerProvider(executionStrategy, cmdHandlerFactory);
    }

}
