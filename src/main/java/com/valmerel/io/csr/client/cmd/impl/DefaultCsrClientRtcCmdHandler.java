/*
 * Reads and sets the device clock by passing a getter or setter command spec to a shared execution
 * strategy. The constructor takes both specs from the factory once. getTime sends no input and
 * returns a CsrTimestamp, while setTime sends a timestamp and returns nothing.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientRtcCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;

/**
 * Default implementation of the {@link ICsrClientRtcCmdHandler} interface
 *
 */
public class DefaultCsrClientRtcCmdHandler implements ICsrClientRtcCmdHandler {
    /**
     * This instance is shared by both commands and is returned unchanged by
     * getCmdExecutionStrategy.
     */
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;
    protected final ICsrCmdSpec<CsrEmpty, CsrTimestamp> getTimeCmdSpec;
    /**
     * The setter spec's response type is CsrEmpty, so a successful set carries no data back.
     */
    protected final ICsrCmdSpec<CsrTimestamp, CsrEmpty> setTimeCmdSpec;

    public DefaultCsrClientRtcCmdHandler(final ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
            final ICsrRtcClassCmdSpecFactory cmdSpecFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);
        this.cmdExecutionStrategy = cmdExecutionStrategy;

        this.getTimeCmdSpec = cmdSpecFactory.createGetTimeCmdSpec();
        this.setTimeCmdSpec = cmdSpecFactory.createSetTimeCmdSpec();
    }

    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }

    @Override
    public CsrTimestamp getTime() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // Like the other no-input commands, it passes the shared CsrEmpty.INSTANCE.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getTimeCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public void setTime(final CsrTimestamp timestamp) throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // The timestamp is checked before execution, and the CsrEmpty result is then discarded, so
        // errors show up only as exceptions.
        ArgUtils.assertNotNull(timestamp);
        this.cmdExecutionStrategy.execAndProcessCmd(this.setTimeCmdSpec, timestamp);
    }
}
