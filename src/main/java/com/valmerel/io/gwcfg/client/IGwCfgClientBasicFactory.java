package com.valmerel.io.gwcfg.client;

import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;

/**
 * Creates the basic GwCfg client components: contexts and command handler factories.
 */
public interface IGwCfgClientBasicFactory {

    /**
     * @param lowerLayerContext the context of the layer below, {@code null} if not available
     * @return a new context
     */
    IGwCfgClientContext createContext(Object lowerLayerContext);

    /**
     * @return a new command handler factory using the default execution strategy
     */
    IGwCfgClientCmdHandlerFactory createCmdHandlerFactory();

    /**
     * @param cmdExecStrategyFactory the factory of the execution strategies to use
     * @return a new command handler factory
     * @throws IllegalArgumentException if the factory is {@code null}
     */
    IGwCfgClientCmdHandlerFactory createCmdHandlerFactory(IGwCfgClientCmdExecutionStrategyFactory cmdExecStrategyFactory)
            throws IllegalArgumentException;
}
