/*
 * Creates one execution strategy per connection. Handler factories call it to get the strategy
 * that their handlers run commands through.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Creates the execution strategy that command handlers run their commands through.
 */
public interface ICsrClientCmdExecutionStrategyFactory {

    ICsrClientCmdExecutionStrategy createCmdExecutionStrategy(ICsrClientConnection connection)
            throws IllegalArgumentException;
}
