/*
 * Builds the command handlers of feature levels 0 and 2 to 6, each either over a connection or
 * over an existing execution strategy. Passing one strategy to several create methods makes those
 * handlers share its session and its last battery level. With the connection overload, the
 * handler's strategy is reachable only through the handler's getCmdExecutionStrategy. The level 3
 * to 5 handler types extend the same role's type one level below, so a level 5 master handler also
 * offers every level 2 to 4 master command.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;

/**
 * Creates the command handler of each feature level, over a connection or over an execution strategy.
 */
public interface ISbtClientCmdHandlerFactory {

    /**
     * Strategy factory this handler factory offers, so a caller can build one strategy and reuse
     * it across the strategy overloads below.
     */
    ISbtClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory();

    /**
     * Like every create method here, declared to throw IllegalArgumentException for a connection
     * or strategy it will not accept.
     */
    ISbtClientFl0InfoCmdHandler createInfoCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    /**
     * Strategy overload: the handler runs its commands through the given strategy, which it shares
     * with any other handler built from the same object.
     */
    ISbtClientFl0InfoCmdHandler createInfoCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    /**
     * From level 2 on, master and normal handlers come in pairs with different command sets, so
     * pick the type whose commands the caller needs.
     */
    ISbtClientFl2MasterCmdHandler createFl2MasterCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl2MasterCmdHandler createFl2MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl2NormalCmdHandler createFl2NormalCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl2NormalCmdHandler createFl2NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl3NormalCmdHandler createFl3NormalCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl3NormalCmdHandler createFl3NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl3MasterCmdHandler createFl3MasterCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl3MasterCmdHandler createFl3MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl4NormalCmdHandler createFl4NormalCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl4NormalCmdHandler createFl4NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl4MasterCmdHandler createFl4MasterCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl4MasterCmdHandler createFl4MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl5NormalCmdHandler createFl5NormalCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl5NormalCmdHandler createFl5NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl5MasterCmdHandler createFl5MasterCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl5MasterCmdHandler createFl5MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl6NormalCmdHandler createFl6NormalCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl6NormalCmdHandler createFl6NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;

    ISbtClientFl6MasterCmdHandler createFl6MasterCmdHandler(ISbtClientConnection connection)
        throws IllegalArgumentException;

    ISbtClientFl6MasterCmdHandler createFl6MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy)
        throws IllegalArgumentException;
}
