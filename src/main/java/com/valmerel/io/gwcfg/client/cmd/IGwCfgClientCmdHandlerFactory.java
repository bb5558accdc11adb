package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;

/**
 * Creates command handlers.
 */
public interface IGwCfgClientCmdHandlerFactory {

    /**
     * @return the factory of the strategies that handlers for a connection run on
     */
    IGwCfgClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory();

    /**
     * @param connection the connection the commands run on, cannot be {@code null}
     * @return a new handler
     * @throws IllegalArgumentException if the connection is {@code null}
     */
    IGwCfgClientCmdHandler createCmdHandler(IGwCfgClientConnection connection) throws IllegalArgumentException;

    /**
     * @param strategy the strategy the commands run on, cannot be {@code null}
     * @return a new handler
     * @throws IllegalArgumentException if the strategy is {@code null}
     */
    IGwCfgClientCmdHandler createCmdHandler(IGwCfgClientCmdExecutionStrategy strategy) throws IllegalArgumentException;
}
