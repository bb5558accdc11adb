/*
 * Declares the RF repeater command specs with typed payloads. Paging requests return block
 * responses, a MAC address selects one neighbor, and opening a raw BLE channel returns a handle.
 * That handle ties calls together: open first, then use the same handle for get info and finally
 * for close.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;

/**
 * Creates the command specifications of the CSR RF repeater class.
 */
public interface ICsrRfRptClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<CsrEmpty, CsrRfNetType[]> createGetSupportedNetworksCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrRfRptBleInfoResponse> createGetBleInfoCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrRfBleAdv> createGetBleAdvCmdSpec();

    /**
     * The request pages by index and max entries; the response carries totalAvailable alongside
     * the block's entries.
     */
    ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrAddrLbResponse> createGetBleNeighborAddrListCmdSpec();

    ICsrCmdSpec<CsrMacAddress, CsrRfBleNbrInfo> createGetBleNeighborInfoCmdSpec();

    ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrInfoLbResponse> createGetBleNeighborInfoListCmdSpec();

    ICsrCmdSpec<CsrRfRcOpenRawBleRequest, CsrRfRcHandle> createChannelOpenRawBleCmdSpec();

    ICsrCmdSpec<CsrRfRcHandle, CsrRfRcInfo> createChannelGetInfoCmdSpec();

    ICsrCmdSpec<CsrRfRcHandle, CsrEmpty> createChannelCloseCmdSpec();

    ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> createChannelTransceiveCmdSpec();

    /**
     * Shares its request and response types with the plain transceive command.
     */
    ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> createChannelTransceiveOobCmdSpec();
}
