/*
 * Builds an execution strategy bound to a given connection, the kind of object taken by the
 * strategy overloads of ISbtClientCmdHandlerFactory.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;

/**
 * Creates the execution strategy that command handlers run their commands through.
 */
public interface ISbtClientCmdExecutionStrategyFactory {

    ISbtClientCmdExecutionStrategy createCmdExecutionStrategy(ISbtClientConnection connection)
        throws IllegalArgumentException;
}
