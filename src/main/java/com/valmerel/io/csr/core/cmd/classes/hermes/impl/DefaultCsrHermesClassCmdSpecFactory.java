/*
 * Builds command specifications for the Hermes command class, pairing each command ID with a
 * timeout level and with codecs for request and response. createCmdSpec maps a numeric ID to one
 * builder method. Every builder uses the LONG timeout level and the model factory's UBytes codec,
 * so no command here has a typed model, and laying out the bytes inside is left to callers. The
 * only builder that differs is CT sleep, which sends no request payload.
 */
package com.valmerel.io.csr.core.cmd.classes.hermes.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.hermes.CsrHermesClassConstants;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Command arguments and responses are handled as raw byte payloads.
 */
public class DefaultCsrHermesClassCmdSpecFactory extends AbstractCsrCmdSpecFactory implements ICsrHermesClassCmdSpecFactory {

    @SuppressWarnings("unchecked")
    public DefaultCsrHermesClassCmdSpecFactory(ICsrModelCodecFactory modelCodecFactory) throws IllegalArgumentException {
        super(CsrHermesClassConstants.CLASS_ID, modelCodecFactory);
    }

    @Override
    public ICsrCmdSpec<?, ?> createCmdSpec(CsrCmdId cmdId) throws IllegalArgumentException {
        // A null ID is refused before the switch reads its value.
        ArgUtils.assertNotNull(cmdId);
        // The IDs are sparse: 9, 12 to 29, 34 to 252 and 254 have no case and throw
        // IllegalArgumentException with the ID in the message. The literal values must stay in
        // step with the constants used by each builder.
        switch(cmdId.getValue()) {
            case 0:
                return createWriteClockCmdSpec();
            case 1:
                return createGetDeviceInfoCmdSpec();
            case 2:
                return createInitCmdSpec();
            case 3:
                return createGetLogsCmdSpec();
            case 4:
                return createCommitLogsCmdSpec();
            case 5:
                return createWriteSettingsCmdSpec();
            case 6:
                return createWriteTimeProfileCmdSpec();
            case 7:
                return createWriteCardConfigCmdSpec();
            case 8:
                return createUpdateBlacklistCmdSpec();
            case 10:
                return createWriteHolidaysCmdSpec();
            case 11:
                return createWriteDstCmdSpec();
            case 30:
                return createResetToFactoryCmdSpec();
            case 31:
                return createFwUploadInitCmdSpec();
            case 32:
                return createFwUploadBlockCmdSpec();
            case 33:
                return createFwUploadApplyCmdSpec();
            case 253:
                return createKeepAliveCmdSpec();
            case 255:
                return createCtSleepCmdSpec();
            default:
                throw new IllegalArgumentException("unsupported command ID: " + cmdId);
        }
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteClockCmdSpec() {
        // createUBytesCodec is called once for the request side and once for the response side of
        // every spec.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_CLOCK, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createGetDeviceInfoCmdSpec() {
        // Even a query like this sends a UBytes request, so a caller with nothing to send passes
        // empty bytes rather than no payload.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_GET_DEVICE_INFO, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createInitCmdSpec() {
        // This factory enforces no call order, so whether init must come before other commands is
        // left to the caller.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_INIT, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createGetLogsCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_GET_LOGS, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createCommitLogsCmdSpec() {
        // Fetching and committing logs are separate commands with no link enforced here. The
        // response bytes of one are not parsed or passed to the other.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_COMMIT_LOGS, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteSettingsCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_SETTINGS, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteTimeProfileCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_TIME_PROFILE, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteCardConfigCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_CARD_CONFIG, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createUpdateBlacklistCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_UPDATE_BLACKLIST, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteHolidaysCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_HOLIDAYS, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createWriteDstCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_WRITE_DST, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createResetToFactoryCmdSpec() {
        // Factory reset uses the same LONG timeout as every other command here, with no longer
        // level chosen.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_RESET_TO_FACTORY, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createFwUploadInitCmdSpec() {
        // The firmware upload commands 31 to 33 exchange raw bytes. This differs from the typed
        // handle, offset and block requests of the separate firmware update class factory.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_FW_UPLOAD_INIT, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createFwUploadBlockCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_FW_UPLOAD_BLOCK, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createFwUploadApplyCmdSpec() {
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_FW_UPLOAD_APPLY, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<UBytes, UBytes> createKeepAliveCmdSpec() {
        // Keep-alive (ID 253) still carries a request payload and gets a UBytes response.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_KEEP_ALIVE, ECsrCmdTimeoutLevel.LONG, modelCodecFactory.createUBytesCodec(), modelCodecFactory.createUBytesCodec());
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, UBytes> createCtSleepCmdSpec() {
        // This is the only spec whose request uses the inherited NO_PAYLOAD_CODEC, so its request
        // type is CsrEmpty while the response stays raw bytes.
        return doCreateCmdSpec(CsrHermesClassConstants.CMD_ID_CT_SLEEP, ECsrCmdTimeoutLevel.LONG, NO_PAYLOAD_CODEC, modelCodecFactory.createUBytesCodec());
    }

}
