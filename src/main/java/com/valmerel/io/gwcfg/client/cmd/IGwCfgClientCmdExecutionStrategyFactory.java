package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;

/**
 * Creates command execution strategies.
 */
public interface IGwCfgClientCmdExecutionStrategyFactory {

    /**
     * @param connection the connection the commands run on, cannot be {@code null}
     * @return a new strategy
     * @throws IllegalArgumentException if the connection is {@code null}
     */
    IGwCfgClientCmdExecutionStrategy createCmdExecutionStrategy(IGwCfgClientConnection connection)
            throws IllegalArgumentException;
}
