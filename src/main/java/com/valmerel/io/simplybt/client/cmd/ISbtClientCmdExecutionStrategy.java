/*
 * Defines the single path every command takes. A handler gives execAndProcessCmd a command spec
 * and its input, and gets back either the decoded output or an exception. The strategy also holds
 * the connection, the context, the session and the battery level reported with the last response.
 * Handlers built over the same strategy object therefore see the same state.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

/**
 * Runs commands over one connection: builds the request frame, exchanges it and turns the response
 * into the command's result or into an exception.
 */
public interface ISbtClientCmdExecutionStrategy {

    /**
     * Connection the strategy exchanges its frames over. When the strategy comes from
     * ISbtClientCmdExecutionStrategyFactory, this is the connection passed to
     * createCmdExecutionStrategy.
     */
    ISbtClientConnection getConnection();

    ISbtClientContext getContext();

    /**
     * Declared to throw SbtClientNotConnectedException, so a session can only be expected while
     * the connection is up.
     */
    ISbtClientSession getSession() throws SbtClientNotConnectedException;

    /**
     * @return the battery level reported with the last response, or <code>null</code> before the
     *         first response
     */
    SbtDeviceBatteryLevel getLastCmdExecutionBatteryLevel();

    /**
     * Executes the command and decodes its response payload.
     *
     * @param cmdPayloadInput the request payload; ignored (and may be <code>null</code>) if the
     *        command has none
     * @return the decoded response payload, or <code>null</code> if the command has none
     * @throws com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException if the
     *         device answered with an error status
     */
    <I, O> O execAndProcessCmd(ISbtCmdSpec<I, O> cmdSpec, I cmdPayloadInput)
       
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
