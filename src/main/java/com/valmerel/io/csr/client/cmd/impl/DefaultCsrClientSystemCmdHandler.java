/*
 * Runs the system-level commands (ping, reset, firmware ids and info, supported classes, MTU and
 * maximum payload size) by passing prebuilt specs to a shared execution strategy. The specs are
 * built once in the constructor and reused on every call. Each command method makes one
 * execAndProcessCmd call; ping also checks its payload length first. The ids returned by
 * getFirmwareIds have the type that getFirmwareInfo takes.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Default implementation of the {@link ICsrClientSystemCmdHandler} interface
 *
 */
public class DefaultCsrClientSystemCmdHandler implements ICsrClientSystemCmdHandler {
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;
    /**
     * The ping spec takes raw bytes in and gives raw bytes back, so ping returns whatever bytes
     * the strategy produces for the reply.
     */
    protected final ICsrCmdSpec<UBytes, UBytes> pingCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, CsrEmpty> resetCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> getFirmwareIdsCmdSpec;
    protected final ICsrCmdSpec<CsrFirmwareId, String> getFirmwareInfoCmdSpec;
    /**
     * The Integer responses of this spec and the MTU spec are unboxed to int by their methods.
     */
    protected final ICsrCmdSpec<CsrEmpty, Integer> getMaxPayloadSizeCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, CsrClassId[]> getSupportedClassesCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, Integer> getSupportedMtuSizeCmdSpec;

    public DefaultCsrClientSystemCmdHandler(final ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
            final ICsrSystemClassCmdSpecFactory cmdSpecFactory) throws IllegalArgumentException {
        // Both arguments are checked before any spec is requested from the factory.
        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);
        this.cmdExecutionStrategy = cmdExecutionStrategy;

        this.pingCmdSpec = cmdSpecFactory.createPingCmdSpec();
        this.resetCmdSpec = cmdSpecFactory.createResetCmdSpec();
        this.getFirmwareIdsCmdSpec = cmdSpecFactory.createGetFirmwareIdsCmdSpec();
        this.getFirmwareInfoCmdSpec = cmdSpecFactory.createGetFirmwareInfoCmdSpec();
        this.getMaxPayloadSizeCmdSpec = cmdSpecFactory.createGetMaxPayloadSizeCmdSpec();
        this.getSupportedClassesCmdSpec = cmdSpecFactory.createGetSupportedClassesCmdSpec();
        this.getSupportedMtuSizeCmdSpec = cmdSpecFactory.createGetSupportedMtuSizeCmdSpec();
    }

    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }

    @Override
    public CsrFirmwareId[] getFirmwareIds()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getFirmwareIdsCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public String getFirmwareInfo(final CsrFirmwareId firmwareId)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(firmwareId);
        // The firmware id is sent as it is; the firmware description comes back as a String.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getFirmwareInfoCmdSpec, firmwareId);
    }

    @Override
    public CsrClassId[] getSupportedClasses()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getSupportedClassesCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public int getSupportedMtuSize()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // The Integer result is unboxed to the int return type, so a null from the strategy would
        // throw NullPointerException here.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getSupportedMtuSizeCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public int getMaxPayloadSize()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // This uses the same Integer-to-int unboxing as getSupportedMtuSize.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getMaxPayloadSizeCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public UBytes ping(final UBytes payload)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(payload);
        // The length check runs after the null check and before anything is sent, so an empty
        // payload is at the lower bound 0 of the checked range.
        ArgUtils.assertInRange(payload.length(), 0, 22); // 22 is max data size for ping command
        return this.cmdExecutionStrategy.execAndProcessCmd(this.pingCmdSpec, payload);
    }

    @Override
    public void reset()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // The CsrEmpty reply is discarded, so callers learn about a failed reset only from an
        // exception.
        this.cmdExecutionStrategy.execAndProcessCmd(this.resetCmdSpec, CsrEmpty.INSTANCE);
    }
}
