/*
 * Supplies the default building blocks of a gateway-config client. It creates a context that wraps
 * a fresh command spec factory and the caller's lower-layer context. It also creates command
 * handler factories, backed either by a default execution strategy factory or by one the caller
 * gives. Every call builds new objects, and nothing is cached between calls.
 */
package com.valmerel.io.gwcfg.client.impl;

import com.valmerel.io.gwcfg.client.IGwCfgClientBasicFactory;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;

/**
 * The default implementation of an {@link IGwCfgClientBasicFactory}.
 */
public class DefaultGwCfgClientBasicFactory implements IGwCfgClientBasicFactory {

    @Override
    public IGwCfgClientContext createContext(final Object lowerLayerContext) {
        // Each new context gets its own spec factory instance, and a subclass can change the
        // command set by overriding createCmdSpecFactory.
        final IGwCfgCmdSpecFactory cmdSpecFactory = createCmdSpecFactory();
        // lowerLayerContext may be null here, and the new context's command timeout starts at 5000
        // ms until setCmdTimeoutMs changes it.
        final IGwCfgClientContext ctx =
            new DefaultGwCfgClientContext(cmdSpecFactory, lowerLayerContext);

        return ctx;
    }

    /**
     * Creates a new {@link IGwCfgCmdSpecFactory}.
     *
     * @return the {@link IGwCfgCmdSpecFactory} instance created for a new context
     */
    protected IGwCfgCmdSpecFactory createCmdSpecFactory() {
        return new DefaultGwCfgCmdSpecFactory();
    }

    @Override
    public IGwCfgClientCmdHandlerFactory createCmdHandlerFactory() {
        return new DefaultGwCfgClientCmdHandlerFactory(
            new DefaultGwCfgClientCmdExecutionStrategyFactory());
    }

    @Override
    public IGwCfgClientCmdHandlerFactory createCmdHandlerFactory(
        final IGwCfgClientCmdExecutionStrategyFactory cmdExecStrategyFactory)
            throws IllegalArgumentException
    {
        // The given strategy factory is passed straight through, without being checked in this
        // method.
        return new DefaultGwCfgClientCmdHandlerFactory(cmdExecStrategyFactory);
    }
}
