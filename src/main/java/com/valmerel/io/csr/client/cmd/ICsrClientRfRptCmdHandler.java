/*
 * Unlike the Hermes and mobile credential handlers, this one returns typed models rather than raw
 * bytes. Most operations come in two overloads: one takes the fields separately and the other
 * takes the assembled request object, so a caller that already holds a CsrRfListBlockRequest,
 * CsrRfRcOpenRawBleRequest or CsrRfRcTransceiveRequest can pass it as is. Channels have a handle
 * life cycle: channelOpenRawBle yields a CsrRfRcHandle, which channelGetInfo, channelTransceive,
 * channelTransceiveOob and channelClose then take.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrAddrLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrInfoLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfListBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcOpenRawBleRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptBleInfoResponse;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcBleCfg;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;

/**
 * Runs the commands of the CSR RF repeater class: BLE neighbors of the repeater and raw BLE channels through it.
 */
public interface ICsrClientRfRptCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    /**
     * Returns the network types as an array rather than a single value, so a repeater can report
     * several.
     */
    CsrRfNetType[] getSupportedNetworks()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRptBleInfoResponse getBleInfo()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfBleAdv getBleAdv() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Reads one block of the neighbor address list, selected by startIndex and count;
     * IllegalArgumentException is declared for index or count values the handler rejects.
     */
    CsrRfBleNbrAddrLbResponse getBleNeighborAddrList(int startIndex, int count)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Overload for a caller that has already assembled a CsrRfListBlockRequest.
     */
    CsrRfBleNbrAddrLbResponse getBleNeighborAddrList(CsrRfListBlockRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Looks up a single neighbor by its MAC address instead of by position in a block.
     */
    CsrRfBleNbrInfo getBleNeighborInfo(CsrMacAddress macAddress)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Selects a block the same way as getBleNeighborAddrList, but each entry is neighbor info
     * rather than an address alone.
     */
    CsrRfBleNbrInfoLbResponse getBleNeighborInfoList(int startIndex, int count)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfBleNbrInfoLbResponse getBleNeighborInfoList(CsrRfListBlockRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Opens a raw BLE channel to destMacAddr with the given BLE configuration. The returned handle
     * is what every later channel call needs, so losing it leaves the channel unreachable through
     * this interface.
     */
    CsrRfRcHandle channelOpenRawBle(CsrMacAddress destMacAddr, CsrRfRcBleCfg bleCfg)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRcHandle channelOpenRawBle(CsrRfRcOpenRawBleRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRcInfo channelGetInfo(CsrRfRcHandle handle)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Returns nothing, so success is signalled only by the absence of an exception.
     */
    void channelClose(CsrRfRcHandle handle)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Sends txData over the channel named by handle and returns the response model. The Oob
     * variants below take the same arguments and return the same type.
     */
    CsrRfRcTransceiveResponse channelTransceive(CsrRfRcHandle handle, UBytes txData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRcTransceiveResponse channelTransceive(CsrRfRcTransceiveRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRcTransceiveResponse channelTransceiveOob(CsrRfRcHandle handle, UBytes txData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrRfRcTransceiveResponse channelTransceiveOob(CsrRfRcTransceiveRequest request)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
