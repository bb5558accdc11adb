/*
 * Each CSR command class has two creators. One takes a connection and builds a fresh execution
 * strategy through the strategy factory this factory holds. The other takes an existing strategy,
 * so several handlers can run their commands through the same one. Handlers built from the same
 * connection through the connection overloads each get a separate strategy. To keep commands of
 * several classes on one strategy, create that strategy once and pass it to the strategy
 * overloads.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Creates the command handlers of the CSR classes.
 */
public interface ICsrClientCmdHandlerFactory {

    /**
     * The strategy factory that the connection overloads below use.
     */
    ICsrClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory();

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientSystemCmdHandler createSystemCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    /**
     * Pass a strategy that other handlers already use to keep this handler's commands on it.
     */
    ICsrClientSystemCmdHandler createSystemCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientFwUpdateCmdHandler createFwUpdateCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    ICsrClientFwUpdateCmdHandler createFwUpdateCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientRtcCmdHandler createRtcCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    /**
     * Strategy overload of the Rtc handler, following the same pattern as the other classes.
     */
    ICsrClientRtcCmdHandler createRtcCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientRfRptCmdHandler createRfRptCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    ICsrClientRfRptCmdHandler createRfRptCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientApduCmdHandler createApduCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    /**
     * The APDU handler exposes the strategy it runs on, as ICsrClientApduCmdHandler shows.
     */
    ICsrClientApduCmdHandler createApduCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientHermesCmdHandler createHermesCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    ICsrClientHermesCmdHandler createHermesCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;

    /**
     * @return a new handler with a new execution strategy over the connection
     */
    ICsrClientMobileCredCmdHandler createMobileCredCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException;

    /**
     * Strategy overload of the last command class. No new strategy is created here.
     */
    ICsrClientMobileCredCmdHandler createMobileCredCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
            throws IllegalArgumentException;
}
