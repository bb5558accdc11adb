/*
 * Builds the command specs for the RTC class: get time and set time, each using a fixed-size
 * timestamp codec from modelCodecFactory and the SHORT timeout level. createCmdSpec maps a raw ID
 * to one of the two typed methods.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.CsrRtcClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class DefaultCsrRtcClassCmdSpecFactory
        extends AbstractCsrCmdSpecFactory
        implements ICsrRtcClassCmdSpecFactory {

    public DefaultCsrRtcClassCmdSpecFactory(
            final ICsrModelCodecFactory modelCodecFactory)
            throws IllegalArgumentException {
        super(CsrRtcClassConstants.CLASS_ID, modelCodecFactory);
    }

    @Override
    public ICsrCmdSpec<?, ?> createCmdSpec(final CsrCmdId cmdId)
            throws IllegalArgumentException {
        // A null cmdId fails here. A value of 1 yields the get-time spec, 2 the set-time spec, and
        // any other value, such as 3, throws IllegalArgumentException. The literals are not tied
        // to CsrRtcClassConstants, so renumbering a constant does not change this switch.
        ArgUtils.assertNotNull(cmdId);
        // raw command ID values of the RTC class
        switch (cmdId.getValue()) {
        case 1:
            return createGetTimeCmdSpec();
        case 2:
            return createSetTimeCmdSpec();
        default:
            throw new IllegalArgumentException("unsupported command ID: "
                    + cmdId);
        }
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrTimestamp> createGetTimeCmdSpec() {
        // Get time sends no payload and decodes the reply as a timestamp.
        final IFixedSizeDataCodec<CsrTimestamp> rsCodec = modelCodecFactory
                .createTimestampCodec();
        return doCreateCmdSpec(CsrRtcClassConstants.CMD_ID_GET_TIME,
                ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, rsCodec);
    }

    @Override
    public ICsrCmdSpec<CsrTimestamp, CsrEmpty> createSetTimeCmdSpec() {
        // Mirrors get time: the timestamp becomes the request and the reply carries no payload.
        final IFixedSizeDataCodec<CsrTimestamp> rqCodec = modelCodecFactory
                .createTimestampCodec();
        return doCreateCmdSpec(CsrRtcClassConstants.CMD_ID_SET_TIME,
                ECsrCmdTimeoutLevel.SHORT, rqCodec, NO_PAYLOAD_CODEC);
    }
}
