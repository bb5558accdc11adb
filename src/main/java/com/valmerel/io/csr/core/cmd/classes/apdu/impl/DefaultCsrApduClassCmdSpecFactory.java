/*
 * Builds command specs for the APDU command class: one with no payload in either direction and one
 * that carries raw bytes both ways. createCmdSpec maps a numeric command ID to one of the two
 * typed factory methods. Each of those passes the class's command ID, a timeout level and the
 * request and response codecs to doCreateCmdSpec in the base class.
 */
package com.valmerel.io.csr.core.cmd.classes.apdu.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.apdu.CsrApduClassConstants;
import com.valmerel.io.csr.core.cmd.classes.apdu.ICsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class DefaultCsrApduClassCmdSpecFactory extends AbstractCsrCmdSpecFactory implements ICsrApduClassCmdSpecFactory {

    public DefaultCsrApduClassCmdSpecFactory(final ICsrModelCodecFactory modelCodecFactory)
        throws IllegalArgumentException {
        super(CsrApduClassConstants.CLASS_ID, modelCodecFactory);
    }

    @Override
    public ICsrCmdSpec<?, ?> createCmdSpec(final CsrCmdId cmdId) throws IllegalArgumentException {

        ArgUtils.assertNotNull(cmdId);

        final ICsrCmdSpec<?, ?> result;

        // Dispatch is on the raw ID value; any value other than 16 or 32 raises
        // IllegalArgumentException rather than returning null.
        switch (cmdId.getValue()) {

        // APDU start
        case 16:
            result = createApduStartCmdSpec();
            break;

        // APDU exchange
        case 32:
            result = createApduExchangeCmdSpec();
            break;

        default:
            throw new IllegalArgumentException("unsupported command ID: " + cmdId);
        }

        return result;
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrEmpty> createApduStartCmdSpec() {

        // NO_PAYLOAD_CODEC is used for both request and response, with the NORMAL timeout level.
        return doCreateCmdSpec(CsrApduClassConstants.CMD_ID_APDU_START, ECsrCmdTimeoutLevel.NORMAL, NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);

    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createApduExchangeCmdSpec() {

        // The LONG timeout level is used, and each call asks the codec factory for two separate
        // UBytes codecs, one for the request and one for the response.
        return doCreateCmdSpec(CsrApduClassConstants.CMD_ID_APDU_EXCHANGE, ECsrCmdTimeoutLevel.LONG,
                this.modelCodecFactory.createUBytesCodec(), this.modelCodecFactory.createUBytesCodec());
    }

}
