/*
 * Builds the command specs for the RF repeater command class. Each spec pairs a command ID from
 * CsrRfRptClassConstants with a timeout level and with a request codec and a response codec, and
 * hands them to doCreateCmdSpec from AbstractCsrCmdSpecFactory. The codecs come either from
 * modelCodecFactory or from codec classes constructed here with new, and those new instances are
 * fresh on every call. A side with no payload uses CsrEmpty with NO_PAYLOAD_CODEC. createCmdSpec
 * maps a raw numeric command ID onto one of the typed create methods.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrAddrLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrInfoLbResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfListBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcOpenRawBleRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveRequest;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptBleInfoResponse;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;
import com.valmerel.io.csr.core.model.rf.codec.ICsrRfBleNbrInfoCodec;

public class DefaultCsrRfRptClassCmdSpecFactory
        extends AbstractCsrCmdSpecFactory
        implements ICsrRfRptClassCmdSpecFactory {

    /**
     * Fixes the class ID of every spec built here to the RF repeater class and passes the codec
     * factory to the superclass unchanged.
     */
    public DefaultCsrRfRptClassCmdSpecFactory(
            final ICsrModelCodecFactory modelCodecFactory)
            throws IllegalArgumentException {
        super(CsrRfRptClassConstants.CLASS_ID, modelCodecFactory);
    }

    /**
     * Dispatches on the raw int value of cmdId. For example, a value of 66 returns
     * createChannelTransceiveCmdSpec() and 67 returns its out-of-band twin, while a value such as
     * 2 falls to default and throws IllegalArgumentException naming the ID. A null cmdId is
     * checked by ArgUtils.assertNotNull before getValue() would dereference it. The cases are
     * literals, not the CsrRfRptClassConstants used by each create method, so renumbering a
     * constant does not change this switch.
     */
    @Override
    public ICsrCmdSpec<?, ?> createCmdSpec(final CsrCmdId cmdId)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(cmdId);
        // raw command ID values of the RF repeater class
        switch (cmdId.getValue()) {
        case 1:
            return createGetSupportedNetworksCmdSpec();
        case 16:
            return createGetBleInfoCmdSpec();
        case 17:
            return createGetBleAdvCmdSpec();
        case 32:
            return createGetBleNeighborAddrListCmdSpec();
        case 33:
            return createGetBleNeighborInfoCmdSpec();
        case 34:
            return createGetBleNeighborInfoListCmdSpec();
        case 48:
            return createChannelOpenRawBleCmdSpec();
        case 64:
            return createChannelGetInfoCmdSpec();
        case 65:
            return createChannelCloseCmdSpec();
        case 66:
            return createChannelTransceiveCmdSpec();
        case 67:
            return createChannelTransceiveOobCmdSpec();
        default:
            throw new IllegalArgumentException("unsupported command ID: "
                    + cmdId);
        }
    }

    /**
     * The request has no payload. The response is an array of network types decoded by the model
     * factory's array codec, under the SHORT timeout level.
     */
    @Override
    public ICsrCmdSpec<CsrEmpty, CsrRfNetType[]> createGetSupportedNetworksCmdSpec() {
        final ISimpleDataCodec<CsrRfNetType[]> rsCodec = modelCodecFactory
                .createRfNetTypeArrayCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_GET_SUPPORTED_NETWORKS,
                ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrRfRptBleInfoResponse> createGetBleInfoCmdSpec() {
        // The BLE info response codec is constructed locally with no arguments, and the request
        // side is empty as above.
        final DefaultCsrRfRptBleInfoResponseCodec rsCodec = new DefaultCsrRfRptBleInfoResponseCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_GET_BLE_INFO,
                ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrRfBleAdv> createGetBleAdvCmdSpec() {
        // Like the two commands above, the request is empty, but this one uses the NORMAL timeout
        // level, not SHORT.
        final ISimpleDataCodec<CsrRfBleAdv> rsCodec = modelCodecFactory
                .createRfBleAdvCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_GET_BLE_ADV,
                ECsrCmdTimeoutLevel.NORMAL, NO_PAYLOAD_CODEC, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrAddrLbResponse> createGetBleNeighborAddrListCmdSpec() {
        // The neighbor info list command below uses the same list-block request codec type, so
        // both list commands share one request encoding and differ only in the response codec.
        final DefaultCsrRfListBlockRequestCodec rqCodec = new DefaultCsrRfListBlockRequestCodec();
        final DefaultCsrRfBleNbrAddrLbResponseCodec rsCodec = new DefaultCsrRfBleNbrAddrLbResponseCodec();
        return doCreateCmdSpec(
                CsrRfRptClassConstants.CMD_ID_GET_BLE_NEIGHBOR_ADDR_LIST,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrMacAddress, CsrRfBleNbrInfo> createGetBleNeighborInfoCmdSpec() {
        // A single neighbor is selected by a fixed-size MAC address codec. Its info is decoded
        // with the same ICsrRfBleNbrInfoCodec type that the list command nests inside its response
        // codec.
        final IFixedSizeDataCodec<CsrMacAddress> rqCodec = modelCodecFactory
                .createMacAddressCodec();
        final ICsrRfBleNbrInfoCodec rsCodec = modelCodecFactory
                .createRfBleNbrInfoCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_GET_BLE_NEIGHBOR_INFO,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfListBlockRequest, CsrRfBleNbrInfoLbResponse> createGetBleNeighborInfoListCmdSpec() {
        final DefaultCsrRfListBlockRequestCodec rqCodec = new DefaultCsrRfListBlockRequestCodec();
        // The list response codec wraps a neighbor info codec from modelCodecFactory, so each
        // entry is decoded the same way as the single-neighbor response in
        // createGetBleNeighborInfoCmdSpec.
        final DefaultCsrRfBleNbrInfoLbResponseCodec rsCodec = new DefaultCsrRfBleNbrInfoLbResponseCodec(
                modelCodecFactory.createRfBleNbrInfoCodec());
        return doCreateCmdSpec(
                CsrRfRptClassConstants.CMD_ID_GET_BLE_NEIGHBOR_INFO_LIST,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfRcOpenRawBleRequest, CsrRfRcHandle> createChannelOpenRawBleCmdSpec() {
        final DefaultCsrRfRcOpenRawBleRequestCodec rqCodec = new DefaultCsrRfRcOpenRawBleRequestCodec();
        final IFixedSizeDataCodec<CsrRfRcHandle> rsCodec = modelCodecFactory
                .createRfRcHandleCodec();
        // Opening a raw BLE channel is the only command here with the LONG timeout level. The
        // handle it returns is decoded with the fixed-size handle codec, which is the same request
        // type the get-info and close commands take.
        return doCreateCmdSpec(
                CsrRfRptClassConstants.CMD_ID_CHANNEL_OPEN_RAW_BLE,
                ECsrCmdTimeoutLevel.LONG, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfRcHandle, CsrRfRcInfo> createChannelGetInfoCmdSpec() {
        // The request is the channel handle and the response is fixed-size channel info, both from
        // modelCodecFactory.
        final IFixedSizeDataCodec<CsrRfRcHandle> rqCodec = modelCodecFactory
                .createRfRcHandleCodec();
        final IFixedSizeDataCodec<CsrRfRcInfo> rsCodec = modelCodecFactory
                .createRfRcInfoCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_CHANNEL_GET_INFO,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfRcHandle, CsrEmpty> createChannelCloseCmdSpec() {
        // Closing sends only the handle and expects an empty response.
        final IFixedSizeDataCodec<CsrRfRcHandle> rqCodec = modelCodecFactory
                .createRfRcHandleCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_CHANNEL_CLOSE,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, NO_PAYLOAD_CODEC);
    }

    @Override
    public ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> createChannelTransceiveCmdSpec() {
        // The regular and out-of-band transceive commands use identical request and response codec
        // types and the same timeout level; only the command ID differs.
        final DefaultCsrRfRcTransceiveRequestCodec rqCodec = new DefaultCsrRfRcTransceiveRequestCodec();
        final DefaultCsrRfRcTransceiveResponseCodec rsCodec = new DefaultCsrRfRcTransceiveResponseCodec();
        return doCreateCmdSpec(CsrRfRptClassConstants.CMD_ID_CHANNEL_TRANSCEIVE,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrRfRcTransceiveRequest, CsrRfRcTransceiveResponse> createChannelTransceiveOobCmdSpec() {
        // Builds its own new codec instances instead of sharing those of
        // createChannelTransceiveCmdSpec.
        final DefaultCsrRfRcTransceiveRequestCodec rqCodec = new DefaultCsrRfRcTransceiveRequestCodec();
        final DefaultCsrRfRcTransceiveResponseCodec rsCodec = new DefaultCsrRfRcTransceiveResponseCodec();
        return doCreateCmdSpec(
                CsrRfRptClassConstants.CMD_ID_CHANNEL_TRANSCEIVE_OOB,
                ECsrCmdTimeoutLevel.NORMAL, rqCodec, rsCodec);
    }
}
