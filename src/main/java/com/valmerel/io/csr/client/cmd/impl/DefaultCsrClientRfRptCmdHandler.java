/*
 * Runs the RF-report commands (supported networks, BLE info and advertising data, BLE neighbor
 * lists and lookups, and raw BLE radio channels) by handing a prebuilt command spec and its
 * request to a shared execution strategy. The constructor asks the factory for every spec once and
 * keeps them in final fields. Every command method then makes one call to execAndProcessCmd and
 * returns its typed result. Overloads that take loose arguments first wrap them in a request
 * object, then call the request overload, which does the null check. The CsrRfRcHandle returned
 * when a channel is opened is the input for the info, close and transceive commands.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientRfRptCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrAddrLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrInfoLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfListBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcOpenRawBleRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptBleInfoResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcBleCfg;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;

/**
 * The handler holds no mutable state of its own, so all behaviour per call, including connection
 * checks and failures, comes from the strategy and the specs.
 */
public class DefaultCsrClientRfRptCmdHandler implements ICsrClientRfRptCmdHandler {
    /**
     * This one strategy instance is used by every command method and is also handed out unchanged
     * by getCmdExecutionStrategy.
     */
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;

    /**
     * Each spec is typed by its request type first and its response type second, which fixes what
     * execAndProcessCmd accepts and returns; CsrEmpty marks a command with no input or no output.
     */
    protected final ICsrCmdSpec<CsrEmpty, CsrRfNetType[]> getSupportedNetworksCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, CsrRfRptBleInfoResponse> getBleInfoCmdSpec;
    protected final ICsrCmdSpec<CsrEmpty, CsrRfBleAdv> getBleAdvCmdSpec;
    protected final ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrAddrLbResponse> getBleNeighborAddrListCmdSpec;
    protected final ICsrCmdSpec<CsrMacAddress, CsrRfBleNbrInfo> getBleNeighborInfoCmdSpec;
    protected final ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrInfoLbResponse> getBleNeighborInfoListCmdSpec;
    protected final ICsrCmdSpec<CsrRfRcOpenRawBleRequest, CsrRfRcHandle> channelOpenRawBleCmdSpec;
    protected final ICsrCmdSpec<CsrRfRcHandle, CsrRfRcInfo> channelGetInfoCmdSpec;
    protected final ICsrCmdSpec<CsrRfRcHandle, CsrEmpty> channelCloseCmdSpec;
    protected final ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> channelTransceiveCmdSpec;
    /**
     * This spec has the same request and response types as channelTransceiveCmdSpec, so the normal
     * and out-of-band transceive methods differ only in which of the two specs they pass.
     */
    protected final ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> channelTransceiveOobCmdSpec; // Out-of-band

    public DefaultCsrClientRfRptCmdHandler(final ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
            final ICsrRfRptClassCmdSpecFactory cmdSpecFactory) throws IllegalArgumentException {
        // Both arguments are checked before any field is set or any factory method is called.
        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);
        this.cmdExecutionStrategy = cmdExecutionStrategy;

        // The specs are created here once and reused on every call; the factory itself is not kept
        // after construction.
        this.getSupportedNetworksCmdSpec = cmdSpecFactory.createGetSupportedNetworksCmdSpec();
        this.getBleInfoCmdSpec = cmdSpecFactory.createGetBleInfoCmdSpec();
        this.getBleAdvCmdSpec = cmdSpecFactory.createGetBleAdvCmdSpec();
        this.getBleNeighborAddrListCmdSpec = cmdSpecFactory.createGetBleNeighborAddrListCmdSpec();
        this.getBleNeighborInfoCmdSpec = cmdSpecFactory.createGetBleNeighborInfoCmdSpec();
        this.getBleNeighborInfoListCmdSpec = cmdSpecFactory.createGetBleNeighborInfoListCmdSpec();
        this.channelOpenRawBleCmdSpec = cmdSpecFactory.createChannelOpenRawBleCmdSpec();
        this.channelGetInfoCmdSpec = cmdSpecFactory.createChannelGetInfoCmdSpec();
        this.channelCloseCmdSpec = cmdSpecFactory.createChannelCloseCmdSpec();
        this.channelTransceiveCmdSpec = cmdSpecFactory.createChannelTransceiveCmdSpec();
        this.channelTransceiveOobCmdSpec = cmdSpecFactory.createChannelTransceiveOobCmdSpec();
    }

    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }

    @Override
    public CsrRfNetType[] getSupportedNetworks()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // Commands without input pass the shared CsrEmpty.INSTANCE; whatever the strategy returns
        // or throws goes straight back to the caller.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getSupportedNetworksCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public CsrRfRptBleInfoResponse getBleInfo()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getBleInfoCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public CsrRfBleAdv getBleAdv()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getBleAdvCmdSpec, CsrEmpty.INSTANCE);
    }

    @Override
    public CsrRfBleNbrAddrLbResponse getBleNeighborAddrList(final int startIndex, final int count)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // No checks on startIndex or count happen here; the values go into CsrRfListBlockRequest
        // and then through the request overload below.
        return this.getBleNeighborAddrList(new CsrRfListBlockRequest(startIndex, count));
    }

    @Override
    public CsrRfBleNbrAddrLbResponse getBleNeighborAddrList(final CsrRfListBlockRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // This null check covers both direct callers and the int overload, which always passes a
        // freshly built request.
        ArgUtils.assertNotNull(request);
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getBleNeighborAddrListCmdSpec, request);
    }

    @Override
    public CsrRfBleNbrInfo getBleNeighborInfo(final CsrMacAddress macAddress)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(macAddress);
        // The MAC address is itself the command input, so no wrapping request object is built.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getBleNeighborInfoCmdSpec, macAddress);
    }

    @Override
    public CsrRfBleNbrInfoLbResponse getBleNeighborInfoList(final int startIndex, final int count)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // It works the same way as the address-list overload but uses the info-list spec; for
        // example, startIndex 0 and count 5 become a CsrRfListBlockRequest(0, 5) sent with
        // getBleNeighborInfoListCmdSpec.
        return this.getBleNeighborInfoList(new CsrRfListBlockRequest(startIndex, count));
    }

    @Override
    public CsrRfBleNbrInfoLbResponse getBleNeighborInfoList(final CsrRfListBlockRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(request);
        return this.cmdExecutionStrategy.execAndProcessCmd(this.getBleNeighborInfoListCmdSpec, request);
    }

    @Override
    public CsrRfRcHandle channelOpenRawBle(final CsrMacAddress destMacAddr,
            final CsrRfRcBleCfg bleCfg) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // The destination address and BLE config are not checked here; they are wrapped in a
        // CsrRfRcOpenRawBleRequest, and only the wrapper is null-checked in the overload below.
        return this.channelOpenRawBle(new CsrRfRcOpenRawBleRequest(destMacAddr, bleCfg));
    }

    @Override
    public CsrRfRcHandle channelOpenRawBle(final CsrRfRcOpenRawBleRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(request);
        // The handle returned here is the value that channelGetInfo, channelClose and both
        // transceive variants expect.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.channelOpenRawBleCmdSpec, request);
    }

    @Override
    public CsrRfRcInfo channelGetInfo(final CsrRfRcHandle handle) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(handle);
        // The handle is passed on as it is, so this handler does not track which handles are open.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.channelGetInfoCmdSpec, handle);
    }

    @Override
    public void channelClose(final CsrRfRcHandle handle) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(handle);
        // The CsrEmpty response is discarded, so a failed close can only be seen through an
        // exception from the strategy.
        this.cmdExecutionStrategy.execAndProcessCmd(this.channelCloseCmdSpec, handle);
    }

    @Override
    public CsrRfRcTransceiveResponse channelTransceive(final CsrRfRcHandle handle, final UBytes txData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // The handle and the bytes to send go into a single CsrRfRcTransceiveRequest; null checks
        // apply only to that wrapper, in the request overload.
        return this.channelTransceive(new CsrRfRcTransceiveRequest(handle, txData));
    }

    @Override
    public CsrRfRcTransceiveResponse channelTransceive(final CsrRfRcTransceiveRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(request);
        // The response comes back as a CsrRfRcTransceiveResponse built by the strategy from this
        // spec.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.channelTransceiveCmdSpec, request);
    }

    @Override
    public CsrRfRcTransceiveResponse channelTransceiveOob(final CsrRfRcHandle handle, final UBytes txData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // It builds the same kind of request as channelTransceive, so callers can switch between
        // the two variants without changing their arguments.
        return this.channelTransceiveOob(new CsrRfRcTransceiveRequest(handle, txData));
    }

    @Override
    public CsrRfRcTransceiveResponse channelTransceiveOob(final CsrRfRcTransceiveRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        ArgUtils.assertNotNull(request);
        // This is identical to channelTransceive except that channelTransceiveOobCmdSpec is
        // passed.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.channelTransceiveOobCmdSpec, request);
    }
}
