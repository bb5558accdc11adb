package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Adds the Fl4 command set to the Fl3 handler; inherited fields such as cmdExecutionStrategy,
 * modelCodecProvider and readNotificationDataCmdSpec are used directly by the methods below.
 */
public class DefaultSbtClientFl4MasterCmdHandler extends DefaultSbtClientFl3MasterCmdHandler
        implements ISbtClientFl4MasterCmdHandler {

    /**
     * Login command taking an array of TLVs, filled by performBtUserLogin with a user TLV followed
     * by a login-options TLV.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvLoginExtCmdSpec;
    /**
     * Reads a block of configuration keys; the request carries the index and count of the block.
     */
    protected final ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> tlvReadConfigKeysCmdSpec;
    /**
     * Reads one configuration parameter; the request TLV is an encoded typed key and the reply TLV
     * an encoded parameter info.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtTlv> tlvReadConfigByKeyCmdSpec;
    /**
     * Writes one or more configuration parameters, one encoded entry per TLV in the array.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvWriteConfigByKeyCmdSpec;
    /**
     * Reads a block of configuration parameters with the same request and raw response types as
     * the key block read.
     */
    protected final ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> tlvReadConfigBlockCmdSpec;
    protected final ISbtCmdSpec<SbtDeviceFwDwnldMode, SbtEmpty> enterDownloadModeCmdSpec;
    /**
     * Takes no payload and returns one TLV per firmware download info record.
     */
    protected final ISbtCmdSpec<SbtEmpty, SbtTlv[]> tlvFwDownloadInfoCmdSpec;
    protected final ISbtCmdSpec<SbtEmpty, SbtEmpty> fpEnrollStartCmdSpec;
    protected final ISbtCmdSpec<SbtEmpty, SbtEmpty> fpEnrollAbortCmdSpec;
    /**
     * Used for both directions of a template read: the request and the reply are both encoded user
     * fingerprint template data blocks.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtTlv> tlvFpGetTemplateDataCmdSpec;
    /**
     * The three template enrollment specs are each sent as a separate command, carrying an encoded
     * user, a data block and a user id respectively.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvFpEnrollTemplateStartCmdSpec;
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvFpEnrollTemplateDataCmdSpec;
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvFpEnrollTemplateEndCmdSpec;

    /**
     * The factory must be the Fl4 variant because the Fl4 specs are created here in addition to
     * whatever the superclass builds.
     */
    public DefaultSbtClientFl4MasterCmdHandler(ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
                                               ISbtFl4CmdSpecFactory cmdSpecFactory,
                                               ISbtClientModelCodecProvider modelCodecProvider)
            throws IllegalArgumentException {
        // Runs first so the inherited strategy, codec provider and older specs are set before this
        // class adds its own.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);
        // Each spec is built exactly once here and kept in a final field, so every later call of a
        // method reuses the same spec instance.
        tlvLoginExtCmdSpec = cmdSpecFactory.createTlvLoginExtCmdSpec();
        tlvReadConfigKeysCmdSpec = cmdSpecFactory.createTlvReadConfigKeysCmdSpec();
        tlvReadConfigByKeyCmdSpec = cmdSpecFactory.createTlvReadConfigByKeyCmdSpec();
        tlvWriteConfigByKeyCmdSpec = cmdSpecFactory.createTlvWriteConfigByKeyCmdSpec();
        tlvReadConfigBlockCmdSpec = cmdSpecFactory.createTlvReadConfigBlockCmdSpec();
        enterDownloadModeCmdSpec = cmdSpecFactory.createEnterDownloadModeCmdSpec();
        tlvFwDownloadInfoCmdSpec = cmdSpecFactory.createTlvFwDownloadInfoCmdSpec();
        fpEnrollStartCmdSpec = cmdSpecFactory.createFingerprintEnrollStartCmdSpec();
        fpEnrollAbortCmdSpec = cmdSpecFactory.createFingerprintEnrollAbortCmdSpec();
        tlvFpGetTemplateDataCmdSpec = cmdSpecFactory.createTlvFingerprintGetTemplateDataCmdSpec();
        tlvFpEnrollTemplateStartCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateStartCmdSpec();
        tlvFpEnrollTemplateDataCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateDataCmdSpec();
        tlvFpEnrollTemplateEndCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateEndCmdSpec();
    }

    /**
     * The deprecated overrides only delegate to the superclass, so the older non-TLV configuration
     * commands still work unchanged; the TLV-based methods further down are the ones that use this
     * class's own specs.
     */
    @Override
    @Deprecated
    public SbtCfgParamsRawReadResponse readCfgParamsRaw(SbtReadBlockRequest request)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return super.readCfgParamsRaw(request);
    }

    @Override
    @Deprecated
    public SbtCfgParamsReadResponse readCfgParams(SbtReadBlockRequest request)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return super.readCfgParams(request);
    }

    @Override
    @Deprecated
    public SbtCfgParamsReadResponse readCfgParams(int index, int count)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return super.readCfgParams(index, count);
    }

    @Override
    @Deprecated
    public void writeCfgParamRaw(SbtCfgParamRawEntry entry)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        super.writeCfgParamRaw(entry);
    }

    @Override
    @Deprecated
    public void writeCfgParam(SbtCfgParamEntry entry)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        super.writeCfgParam(entry);
    }

    /**
     * Returns the device reply for a key block without decoding it, for callers that need the raw
     * TLV response.
     */
    @Override
    public SbtCfgReadTlvResponse readCfgKeysTlvRaw(SbtReadBlockRequest request)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        // Checked for null before any command is sent, so a missing request never reaches the
        // execution strategy.
        ArgUtils.assertNotNull(request);
        return cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigKeysCmdSpec, request);
    }

    /**
     * Decoding happens after the command has already run, so a decode failure means the device
     * answered but the reply could not be turned into keys.
     */
    @Override
    public SbtCfgParamKeysReadResponse readCfgKeysTlv(SbtReadBlockRequest request) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        SbtCfgReadTlvResponse response = readCfgKeysTlvRaw(request);
        try {
            return modelCodecProvider.getCfgParamKeysReadResponseTlvDecoder().decode(response);
        } catch (CodecException e) {
            // Reported with the key-read opcode so the caller can tell which command produced the
            // bad reply.
            throw new SbtClientCmdInvalidResponseException(tlvReadConfigKeysCmdSpec.getOpcode(), e);
        }
    }

    /**
     * Convenience overload: for example readCfgKeysTlv(0, 10) builds a SbtReadBlockRequest with
     * index 0 and count 10 and goes through the request overload above.
     */
    @Override
    public SbtCfgParamKeysReadResponse readCfgKeysTlv(int index, int count) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return readCfgKeysTlv(new SbtReadBlockRequest(index, count));
    }

    /**
     * Sends an already encoded key TLV and returns the reply TLV as is.
     */
    @Override
    public SbtTlv readCfgParamByKeyTlvRaw(SbtTlv requestTlv) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(requestTlv);
        return cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigByKeyCmdSpec, requestTlv);
    }

    /**
     * Encodes the typed key, sends it through the raw method, and decodes the reply into parameter
     * info; both codec steps map their failures to request or response exceptions for the same
     * opcode.
     */
    @Override
    public SbtCfgParamInfo readCfgParamByKeyTlv(SbtCfgParamTypedKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(key);

        SbtTlv requestTlv;
        try {
            // Only CodecException is caught here, so other runtime errors from the encoder
            // propagate unchanged.
            requestTlv = modelCodecProvider.<SbtCfgParamTypedKey>getCfgParamTypedKeyTlvCodec().encode(key);
        } catch (CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvReadConfigByKeyCmdSpec.getOpcode(), e);
        }

        // Reaching this line means encoding succeeded; any device or connection failure surfaces
        // from the raw call itself, not from the codec handling.
        SbtTlv responseTlv = readCfgParamByKeyTlvRaw(requestTlv);
        try {
            return modelCodecProvider.<SbtCfgParamInfo>getCfgParamInfoTlvDecoder().decode(responseTlv);
        } catch (CodecException e) {
            throw new SbtClientCmdInvalidResponseException(tlvReadConfigByKeyCmdSpec.getOpcode(), e);
        }
    }

    /**
     * Convenience overload: index and count are packed into a SbtReadBlockRequest and sent through
     * the request overload below.
     */
    @Override
    public SbtCfgParamsReadResponse readCfgParamsTlv(int index, int count) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return readCfgParamsTlv(new SbtReadBlockRequest(index, count));
    }

    /**
     * Runs the parameter block read through readCfgParamsTlvRaw and decodes the whole block in one
     * step with the block decoder.
     */
    @Override
    public SbtCfgParamsReadResponse readCfgParamsTlv(SbtReadBlockRequest request) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        SbtCfgReadTlvResponse response = readCfgParamsTlvRaw(request);
        try {
            return modelCodecProvider.getCfgParamsReadResponseTlvDecoder().decode(response);
        } catch (CodecException e) {
            // Uses the block-read opcode, matching the command that produced the response.
            throw new SbtClientCmdInvalidResponseException(tlvReadConfigBlockCmdSpec.getOpcode(), e);
        }
    }

    /**
     * Same pattern as readCfgKeysTlvRaw but with the parameter block spec.
     */
    @Override
    public SbtCfgReadTlvResponse readCfgParamsTlvRaw(SbtReadBlockRequest request)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(request);
        return cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigBlockCmdSpec, request);
    }

    /**
     * Sends the encoded entries as one write command; the array must be non-null and non-empty.
     */
    @Override
    public void writeCfgParamTlvRaw(SbtTlv[] requestTlvs) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Rejects both null and an empty array, so a write with zero entries is never sent.
        ArgUtils.assertArrayNotEmptyAndNotNull(requestTlvs);
        cmdExecutionStrategy.execAndProcessCmd(tlvWriteConfigByKeyCmdSpec, requestTlvs);
    }

    /**
     * Encodes each entry in order into a parallel TLV array and sends them all in a single write.
     */
    @Override
    public void writeCfgParamTlv(SbtCfgParamEntry[] entrys) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Checked here as well as in the raw method so an empty array fails before the encoder is
        // even fetched.
        ArgUtils.assertArrayNotEmptyAndNotNull(entrys);

        final int count = entrys.length;
        final SbtTlv[] requestTlvs = new SbtTlv[count];

        // The loop sits inside one try, so the first entry that fails to encode aborts the whole
        // write and nothing is sent.
        try {
            final ISbtModelTlvEncoder<SbtCfgParamEntry> requestTlvEncoder = modelCodecProvider
                    .getCfgParamEntryTlvEncoder();
            for (int i = 0; i < count; i++) {
                // Index i of the TLV array always corresponds to index i of the entries, keeping
                // the device-side order equal to the caller's order.
                requestTlvs[i] = requestTlvEncoder.encode(entrys[i]);
            }
        } catch (CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvWriteConfigByKeyCmdSpec.getOpcode(), e);
        }

        // Encoding is complete at this point; the raw method repeats the empty check on the
        // already filled array.
        writeCfgParamTlvRaw(requestTlvs);
    }

    /**
     * Wraps a single entry in a one-element array, so count becomes 1 and exactly one TLV is
     * encoded and written.
     */
    @Override
    public void writeCfgParamTlv(SbtCfgParamEntry param) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        writeCfgParamTlv(new SbtCfgParamEntry[] { param });
    }

    /**
     * Unlike the other raw methods this one is not an interface override; it only checks the array
     * for null, not for emptiness.
     */
    public void performExtUserLoginRaw(SbtTlv[] requestTlvs) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(requestTlvs);
        cmdExecutionStrategy.execAndProcessCmd(tlvLoginExtCmdSpec, requestTlvs);
    }

    /**
     * Fills in SbtUserExtraPin.EMPTY so the call ends up in the full overload without an extra
     * pin.
     */
    @Override
    public void performBtUserLogin(SbtUserUuid uuid, SbtLoginOptions options) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        performBtUserLogin(uuid, SbtUserExtraPin.EMPTY, options);
    }

    /**
     * Wraps a bare UUID into a user id of type BLUETOOTH, so the type check in the full overload
     * always passes for this path.
     */
    @Override
    public void performBtUserLogin(SbtUserUuid uuid, SbtUserExtraPin extraPin, SbtLoginOptions options)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        // The uuid is checked here because the builder would otherwise receive a null.
        ArgUtils.assertNotNull(uuid);
        performBtUserLogin(new SbtUserId
                        .Builder()
                        .setType(SbtUserType.BLUETOOTH)
                        .setUuid(uuid)
                        .build(),
                extraPin, options);
    }

    /**
     * Same as the UUID form without a pin, but the caller supplies a complete id whose type is
     * checked later.
     */
    @Override
    public void performBtUserLogin(SbtUserId userId, SbtLoginOptions options)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        performBtUserLogin(userId, SbtUserExtraPin.EMPTY, options);
    }

    /**
     * Builds a user from the id and optional pin, encodes the user and the options separately, and
     * sends both TLVs as one login command.
     */
    @Override
    public void performBtUserLogin(SbtUserId id, SbtUserExtraPin extraPin, SbtLoginOptions options)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        // Fails unless the id is non-null and of type BLUETOOTH, before any encoding or sending.
        doAssertUserType(SbtUserType.BLUETOOTH, id);
        ArgUtils.assertNotNull(extraPin);
        ArgUtils.assertNotNull(options);

        final SbtTlv userTlv;
        final SbtTlv optsTlv;
        try {
            // The extra pin is set only when non-empty, so an EMPTY pin leaves it out of the
            // encoded user entirely.
            final SbtUser.Builder builder = new SbtUser.Builder().setId(id);
            if (!extraPin.isEmpty()) {
                builder.setExtraPin(extraPin);
            }
            SbtUser user = builder.build();

            userTlv = modelCodecProvider.<SbtUser>getUserTlvCodec().encode(user);
            optsTlv = modelCodecProvider.<SbtLoginOptions>getLoginOptionsTlvEncoder().encode(options);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvLoginExtCmdSpec.getOpcode(), e);
        }

        // Order matters to the command: the user TLV comes first and the options TLV second.
        performExtUserLoginRaw(new SbtTlv[] { userTlv, optsTlv });
    }

    /**
     * Shared guard for the login and fingerprint paths; it rejects a null id first and then
     * compares the id's type with the expected one.
     */
    protected void doAssertUserType(SbtUserType expectedType, SbtUserId id)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(id);
        if (!id.getType().equals(expectedType)) {
            // The message names both the expected and the actual type, which helps when a
            // fingerprint id is passed to the Bluetooth login or the reverse.
            throw new IllegalArgumentException("user type mismatch "
                    + "- exp: " + expectedType + ", got: " + id.getType());
        }
    }

    /**
     * Sends the requested download mode as the command payload; the mode must not be null.
     */
    @Override
    public void enterDownloadMode(SbtDeviceFwDwnldMode mode)
            throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(mode);
        cmdExecutionStrategy.execAndProcessCmd(enterDownloadModeCmdSpec, mode);
    }

    /**
     * No request data is needed, so the shared SbtEmpty.INSTANCE is sent as the payload.
     */
    @Override
    public SbtTlv[] getFwDownloadInfoTlvRaw() throws InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return cmdExecutionStrategy.execAndProcessCmd(tlvFwDownloadInfoCmdSpec, SbtEmpty.INSTANCE);
    }

    /**
     * Fetches the raw TLVs and decodes each into a firmware download info record.
     */
    @Override
    public SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv() throws InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        final SbtTlv[] responseTlvs = getFwDownloadInfoTlvRaw();
        // The result has exactly as many slots as TLVs returned; a reply with zero TLVs yields an
        // empty array.
        final SbtDeviceFwDwnldInfo[] responseInfos = new SbtDeviceFwDwnldInfo[responseTlvs.length];

        // The decoder is fetched once and reused for every element.
        ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> infoDecoder = modelCodecProvider.getDeviceFwDwnldInfoTlvDecoder();
        for (int i = 0; i < responseTlvs.length; i++) {
            try {
                // Slot i always holds the decoding of TLV i; the first TLV that fails to decode
                // aborts the whole result, so no partially filled array is returned.
                responseInfos[i] = infoDecoder.decode(responseTlvs[i]);
            } catch (CodecException e) {
                throw new SbtClientCmdInvalidResponseException(tlvFwDownloadInfoCmdSpec.getOpcode(), e);
            }
        }

        return responseInfos;
    }

    /**
     * Starts and aborts of fingerprint enrollment carry no payload and return nothing, so only the
     * command outcome is reported.
     */
    @Override
    public void startFingerprintEnrollment() throws InterruptedException,
                                             SbtClientNotConnectedException,
                                             SbtClientCmdException {
        cmdExecutionStrategy.execAndProcessCmd(fpEnrollStartCmdSpec, SbtEmpty.INSTANCE);
    }

    @Override
    public void abortFingerprintEnrollment() throws InterruptedException,
                                             SbtClientNotConnectedException,
                                             SbtClientCmdException {
        cmdExecutionStrategy.execAndProcessCmd(fpEnrollAbortCmdSpec, SbtEmpty.INSTANCE);
    }

    /**
     * Passes the request TLV straight to the command without a null check, unlike the typed
     * overloads.
     */
    @Override
    public SbtTlv readFingerprintTemplateDataBlockRaw(SbtTlv requestTlv) throws IllegalArgumentException,
                                              InterruptedException, SbtClientNotConnectedException,
                                              SbtClientCmdException {
        return cmdExecutionStrategy.execAndProcessCmd(tlvFpGetTemplateDataCmdSpec, requestTlv);
    }

    /**
     * Encodes the request block, sends it, and decodes the reply with the same codec, since
     * request and reply share the SbtUserFpTemplateDataBlock shape.
     */
    @Override
    public SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(SbtUserFpTemplateDataBlock request)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(request);

        final SbtTlv requestTlv;
        try {
            // Runtime failures are caught as well, so any problem inside the codec becomes an
            // invalid request for the template-read opcode.
            requestTlv = modelCodecProvider.<SbtUserFpTemplateDataBlock>getUserFpTemplateDataBlockCodec()
                    .encode(request);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvFpGetTemplateDataCmdSpec.getOpcode(), e);
        }

        SbtTlv responseTlv = readFingerprintTemplateDataBlockRaw(requestTlv);
        try {
            // The same codec instance type is asked for again to decode the reply; a failure here
            // is reported as an invalid response.
            return modelCodecProvider.<SbtUserFpTemplateDataBlock>getUserFpTemplateDataBlockCodec()
                    .decode(responseTlv);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidResponseException(tlvFpGetTemplateDataCmdSpec.getOpcode(), e);
        }
    }

    /**
     * Builds the nested request from parts: the template id and block index form the data block,
     * which is then paired with the user id.
     */
    @Override
    public SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(SbtUserId id, SbtFpTemplateId templateId,
                                                                       int index)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        SbtFpTemplateDataBlock dataBlock = new SbtFpTemplateDataBlock(templateId, index);
        return readFingerprintTemplateDataBlock(new SbtUserFpTemplateDataBlock(id, dataBlock));
    }

    /**
     * Sends an already encoded user as the start of a template enrollment.
     */
    @Override
    public void addFingerprintUserWithTemplateStartRaw(SbtTlv requestTlv)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateStartCmdSpec, requestTlv);
    }

    /**
     * Requires a non-null user whose id is of type FINGERPRINT before encoding.
     */
    @Override
    public void addFingerprintUserWithTemplateStart(SbtUser user)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(user);

        SbtUserId id = user.getId();
        // The user is checked first so that getId() is never called on null; the type check then
        // also rejects a null id.
        doAssertUserType(SbtUserType.FINGERPRINT, id);

        final SbtTlv requestTlv;
        try {
            requestTlv = modelCodecProvider.<SbtUser>getUserTlvCodec().encode(user);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateStartCmdSpec.getOpcode(), e);
        }

        addFingerprintUserWithTemplateStartRaw(requestTlv);
    }

    /**
     * Sends one encoded user template data block as part of a template enrollment.
     */
    @Override
    public void addFingerprintUserWithTemplateDataRaw(SbtTlv requestTlv)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateDataCmdSpec, requestTlv);
    }

    /**
     * Pairs the id with the data block and encodes it; unlike the start and end methods, no user
     * type check is made here.
     */
    @Override
    public void addFingerprintUserWithTemplateData(SbtUserId id, SbtFpTemplateDataBlock dataBlock)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        SbtUserFpTemplateDataBlock requestData = new SbtUserFpTemplateDataBlock(id, dataBlock);

        final SbtTlv requestTlv;
        try {
            requestTlv = modelCodecProvider.<SbtUserFpTemplateDataBlock>getUserFpTemplateDataBlockCodec()
                    .encode(requestData);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateDataCmdSpec.getOpcode(), e);
        }

        addFingerprintUserWithTemplateDataRaw(requestTlv);
    }

    /**
     * Sends an encoded user id to close a template enrollment.
     */
    @Override
    public void addFingerprintUserWithTemplateEndRaw(SbtTlv requestTlv)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateEndCmdSpec, requestTlv);
    }

    /**
     * The id must be of type FINGERPRINT; only the id is encoded, not a full user.
     */
    @Override
    public void addFingerprintUserWithTemplateEnd(SbtUserId id)
            throws IllegalArgumentException, InterruptedException,
                   SbtClientNotConnectedException, SbtClientCmdException {
        doAssertUserType(SbtUserType.FINGERPRINT, id);

        final SbtTlv requestTlv;
        try {
            requestTlv = modelCodecProvider.<SbtUserId>getUserIdTlvCodec().encode(id);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateEndCmdSpec.getOpcode(), e);
        }

        addFingerprintUserWithTemplateEndRaw(requestTlv);
    }

    /**
     * Reads a notification and decodes its user id data with the fingerprint user id decoder.
     */
    @Override
    public SbtNotificationUserIdData readNotificationWlAddFingerprint()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtNotificationUserDataIdDecoder dataDecoder = modelCodecProvider
                                                            .getNotificationFingerprintUserIdDataDecoder();
        return doReadNotificationUserIdData(SbtNotificationId.WL_ADD_FINGERPRINT, dataDecoder);
    }

    /**
     * Differs from the add notification only in the notification id; the decoder is the same.
     */
    @Override
    public SbtNotificationUserIdData readNotificationWlDupFingerprint()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtNotificationUserDataIdDecoder dataDecoder = modelCodecProvider
                .getNotificationFingerprintUserIdDataDecoder();
        return doReadNotificationUserIdData(SbtNotificationId.WL_DUP_FINGERPRINT, dataDecoder);
    }

    /**
     * Fetches the raw notification data through the inherited read and decodes it into TLV form.
     */
    @Override
    public SbtNotificationTlvData readNotificationTlvDataRaw(SbtNotificationId id)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
                   SbtClientCmdException {
        SbtNotificationRawData rawData = readNotificationDataRaw(id);
        try {
            return modelCodecProvider.<SbtNotificationTlvData>getNotificationTlvDataDecoder().decode(rawData);
        } catch (RuntimeException | CodecException e) {
            // Uses the inherited notification-read opcode because the raw data came from that
            // command.
            throw new SbtClientCmdInvalidResponseException(readNotificationDataCmdSpec.getOpcode(), e);
        }
    }

    /**
     * The three fingerprint enrollment notifications share one decoding path and differ only in
     * the notification id they request.
     */
    @Override
    public SbtNotificationFingerprintData readNotificationFpEnrollStart() throws InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_START);
    }

    @Override
    public SbtNotificationFingerprintData readNotificationFpEnrollStep() throws InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_STEP);
    }

    @Override
    public SbtNotificationFingerprintData readNotificationFpEnrollEnd() throws InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_END);
    }

    /**
     * Decodes in two stages, raw data to TLV data inside readNotificationTlvDataRaw and then TLV
     * data to fingerprint data here, so a failure at either stage is reported under the
     * notification-read opcode.
     */
    protected SbtNotificationFingerprintData doReadNotificationFpData(SbtNotificationId id)
                throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
                       SbtClientCmdException {
        final SbtNotificationTlvData tlvData = readNotificationTlvDataRaw(id);
        try {
            return modelCodecProvider.<SbtNotificationFingerprintData>getNotificationFpDataDecoder()
                    .decode(tlvData);
        } catch (RuntimeException | CodecException e) {
            throw new SbtClientCmdInvalidResponseException(readNotificationDataCmdSpec.getOpcode(), e);
        }
    }

}
