/*
 * Runs the client's master commands by pairing each operation with a command spec built once from
 * the spec factory and handing it, with a request model, to the shared execution strategy. The raw
 * methods pass the caller's request straight to the strategy and return its result unchanged. The
 * typed variants either encode a model object into its raw or TLV form first, or decode the raw
 * response afterwards, using codecs fetched from the model codec provider on every call. Codec
 * failures become invalid-request or invalid-response command exceptions tagged with the opcode of
 * the spec involved. After construction the handler keeps no mutable state of its own.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl2CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Every field is final and set in the constructor, so behaviour depends only on the three
 * collaborators given there. Subclasses can reach the specs, the codec provider and the protected
 * encoding helpers directly.
 */
public class DefaultSbtClientFl2MasterCmdHandler
        implements ISbtClientFl2MasterCmdHandler
{
    /**
     * Runs every command in this class, because the handler never touches a connection itself.
     * Interruption and not-connected errors thrown by the methods below therefore come out of this
     * strategy.
     */
    protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
    /**
     * Source of all encoders and decoders, which are looked up from it at each call rather than
     * cached here.
     */
    protected final ISbtClientModelCodecProvider modelCodecProvider;
    /**
     * Each spec's type parameters give the request model it accepts and the response model the
     * strategy returns for it. SbtEmpty marks a direction that carries no payload.
     */
    protected final ISbtCmdSpec<SbtEmpty, SbtEmpty> pingCmdSpec;
    protected final ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> oemLoginCmdSpec;
    protected final ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> setOemLoginCmdSpec;
    protected final ISbtCmdSpec<SbtReadBlockRequest, SbtLogEntriesReadResponse> readLogInfoCmdSpec;
    protected final ISbtCmdSpec<SbtEmpty, SbtEmpty> clearUserListCmdSpec;
    protected final ISbtCmdSpec<SbtEmpty, SbtTlv[]> tlvGetUserCountCmdSpec;
    /**
     * Shared by readUsersRaw and readUsers, which differ only in whether the TLV response is
     * decoded afterwards.
     */
    protected final ISbtCmdSpec<SbtReadBlockRequest, SbtUsersReadTlvResponse> tlvReadUserBlockCmdSpec;
    /**
     * Used by readUserRaw and readUser. Its opcode also tags a failure to encode the user id
     * request.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtTlv> tlvReadUserCmdSpec;
    /**
     * Takes an array, so a user TLV can travel together with an optional signaling TLV in one
     * command.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvStoreUserBlockCmdSpec;
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvEraseUserBlockCmdSpec;
    /**
     * Yields the raw block of parameters; readCfgParams decodes that block into typed entries.
     */
    protected final ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> readConfigurationBlockCmdSpec;
    protected final ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> writeConfigurationCmdSpec;
    /**
     * One spec serves every notification read, because the notification id sent as the request
     * selects which data comes back.
     */
    protected final ISbtCmdSpec<SbtNotificationId, SbtNotificationRawData> readNotificationDataCmdSpec;

    public DefaultSbtClientFl2MasterCmdHandler(
            ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            ISbtFl2CmdSpecFactory cmdSpecFactory,
            ISbtClientModelCodecProvider modelCodecProvider)
        throws IllegalArgumentException
    {
        // Null collaborators are refused up front, so later calls can use the fields without
        // checking them.
        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);
        ArgUtils.assertNotNull(modelCodecProvider);

        this.cmdExecutionStrategy = cmdExecutionStrategy;
        this.modelCodecProvider = modelCodecProvider;

        // Each spec is created once here and reused for every call. The factory itself is not kept
        // after construction.
        this.pingCmdSpec = cmdSpecFactory.createPingCmdSpec();
        this.oemLoginCmdSpec = cmdSpecFactory.createOemLoginCmdSpec();
        this.setOemLoginCmdSpec = cmdSpecFactory.createSetOemLoginCmdSpec();
        this.readLogInfoCmdSpec = cmdSpecFactory.createReadLogInfoCmdSpec();
        this.clearUserListCmdSpec = cmdSpecFactory.createClearUserListCmdSpec();
        this.tlvGetUserCountCmdSpec = cmdSpecFactory.createTlvGetUserCountCmdSpec();
        this.tlvReadUserBlockCmdSpec = cmdSpecFactory.createTlvReadUserBlockCmdSpec();
        this.tlvReadUserCmdSpec = cmdSpecFactory.createTlvReadUserCmdSpec();
        this.tlvStoreUserBlockCmdSpec = cmdSpecFactory.createTlvStoreUserBlockCmdSpec();
        this.tlvEraseUserBlockCmdSpec = cmdSpecFactory.createTlvEraseUserBlockCmdSpec();
        this.readConfigurationBlockCmdSpec = cmdSpecFactory.createReadConfigurationBlockCmdSpec();
        this.writeConfigurationCmdSpec = cmdSpecFactory.createWriteConfigurationCmdSpec();
        this.readNotificationDataCmdSpec = cmdSpecFactory.createReadNotificationDataCmdSpec();
    }

    @Override
    public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }

    @Override
    public void ping()
        throws InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // No payload goes out and none comes back, so success is simply the strategy returning
        // without an exception.
        this.cmdExecutionStrategy.execAndProcessCmd(
                this.pingCmdSpec,
                SbtEmpty.INSTANCE);
    }

    @Override
    public void performOemLogin(SbtOemLoginPwd pwd)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(pwd);

        // A password that is present but empty is refused here, before anything is sent.
        if (pwd.isEmpty()) {
            throw new IllegalArgumentException("password must no be empty");
        }

        this.cmdExecutionStrategy.execAndProcessCmd(
                this.oemLoginCmdSpec,
                pwd);
    }

    @Override
    public void setOemLogin(SbtOemLoginPwd pwd)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(pwd);

        // Unlike performOemLogin, no emptiness check is made, so the password reaches the strategy
        // exactly as given.
        this.cmdExecutionStrategy.execAndProcessCmd(
                this.setOemLoginCmdSpec,
                pwd);
    }

    @Override
    public SbtLogEntriesReadResponse readLog(int index, int count)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Convenience overload: readLog(5, 10) builds a SbtReadBlockRequest from 5 and 10 and
        // delegates to the other overload. Any range checking is whatever that constructor
        // applies.
        return this.readLog(new SbtReadBlockRequest(index, count));
    }

    @Override
    public SbtLogEntriesReadResponse readLog(SbtReadBlockRequest request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(request);

        // The log response is returned exactly as the strategy produces it, with no decoding step.
        return this.cmdExecutionStrategy.execAndProcessCmd(
                this.readLogInfoCmdSpec, request);
    }

    @Override
    public SbtCfgParamsRawReadResponse readCfgParamsRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(request);

        return this.cmdExecutionStrategy.execAndProcessCmd(
                this.readConfigurationBlockCmdSpec, request);
    }

    @Override
    public SbtCfgParamsReadResponse readCfgParams(SbtReadBlockRequest request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Going through readCfgParamsRaw reuses its null check and command run, so this method
        // only adds the decoding step.
        SbtCfgParamsRawReadResponse responseRaw =
                this.readCfgParamsRaw(request);

        try {
            return this.modelCodecProvider
                    .getCfgParamsReadResponseDecoder()
                    .decode(responseRaw);
        }
        catch (CodecException ce) {
            // A decoding failure means the reply could not be turned into typed entries. It is
            // reported as an invalid response under the read-block opcode, with the codec error
            // kept as its cause.
            throw new SbtClientCmdInvalidResponseException(
                    this.readConfigurationBlockCmdSpec.getOpcode(), ce);
        }
    }

    @Override
    public SbtCfgParamsReadResponse readCfgParams(int index, int count)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Builds the block request from the two ints and takes the decoding path above.
        return this.readCfgParams(new SbtReadBlockRequest(index, count));
    }

    @Override
    public void writeCfgParamRaw(SbtCfgParamRawEntry entry)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(entry);

        this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeConfigurationCmdSpec,
                entry);
    }

    @Override
    public void writeCfgParam(SbtCfgParamEntry entry)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(entry);

        SbtCfgParamRawEntry entryRaw;
        try {
            // Encoding happens before anything is sent, so an entry that cannot be encoded fails
            // locally and no write command reaches the device.
            entryRaw =
                this.modelCodecProvider
                    .getCfgParamEntryEncoder()
                    .encode(entry);
        }
        catch (CodecException ce) {
            // An encoder error is reported as an invalid request tagged with the write opcode,
            // keeping the codec error as its cause.
            throw new SbtClientCmdInvalidRequestException(
                    this.writeConfigurationCmdSpec.getOpcode(), ce);
        }

        // Delegating to writeCfgParamRaw means the encoded entry is null-checked as well before it
        // is sent.
        this.writeCfgParamRaw(entryRaw);
    }

    @Override
    public void clearUserLists()
        throws InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Takes no arguments and returns nothing, so there is nothing to validate beforehand or
        // decode afterwards.
        this.cmdExecutionStrategy.execAndProcessCmd(
                this.clearUserListCmdSpec, SbtEmpty.INSTANCE);
    }

    @Override
    public SbtUserListsInfo getUserListsInfo()
        throws InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // The count command answers with bare TLVs, which the decoder below combines into one
        // lists info object.
        SbtTlv[] infoTlvs =
            this.cmdExecutionStrategy.execAndProcessCmd(
                    this.tlvGetUserCountCmdSpec,
                    SbtEmpty.INSTANCE);

        try {
            return this.modelCodecProvider
                    .getUserListsInfoTlvDecoder()
                    .decode(infoTlvs);
        }
        catch (CodecException ce) {
            // A decoding failure is reported under the count command's opcode.
            throw new SbtClientCmdInvalidResponseException(
                    this.tlvGetUserCountCmdSpec.getOpcode(), ce);
        }
    }

    @Override
    public SbtTlv readUserRaw(SbtTlv request)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(request);

        return this.cmdExecutionStrategy.execAndProcessCmd(
                this.tlvReadUserCmdSpec,
                request);
    }

    @Override
    public SbtUser readUser(SbtUserId id)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(id);

        // The id is encoded first, so an id that cannot be encoded fails as an invalid request
        // before any command is sent. The read opcode is passed only to tag that failure.
        SbtTlv request = doEncodeUserIdRequestTlv(
                id,
                this.tlvReadUserCmdSpec.getOpcode());

        // Going through readUserRaw adds its null check on the encoded request TLV.
        SbtTlv responseTlv = this.readUserRaw(request);

        try {
            // storeUser encodes with this same user TLV codec, so reading and storing a user share
            // one TLV format.
            return this.modelCodecProvider
                    .getUserTlvCodec()
                    .decode(responseTlv);
        }
        catch (CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(
                    this.tlvReadUserCmdSpec.getOpcode(), ce);
        }
    }

    @Override
    public SbtUsersReadTlvResponse readUsersRaw(
            int index,
            int count)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Wraps the two ints in a block request and delegates, with no decoding step.
        return this.readUsersRaw(new SbtReadBlockRequest(index, count));
    }

    @Override
    public SbtUsersReadTlvResponse readUsersRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(request);

        return this.cmdExecutionStrategy.execAndProcessCmd(
                this.tlvReadUserBlockCmdSpec, request);
    }

    @Override
    public SbtUsersReadResponse readUsers(int index, int count)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        return this.readUsers(new SbtReadBlockRequest(index, count));
    }

    @Override
    public SbtUsersReadResponse readUsers(SbtReadBlockRequest request)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(request);

        // Runs the block command directly rather than through readUsersRaw. The request was
        // already null-checked above, so the outcome is the same.
        SbtUsersReadTlvResponse responseTlv =
                this.cmdExecutionStrategy.execAndProcessCmd(
                        this.tlvReadUserBlockCmdSpec, request);

        try {
            return this.modelCodecProvider
                    .getUsersReadResponseTlvDecoder()
                    .decode(responseTlv);
        }
        catch (CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(
                    this.tlvReadUserBlockCmdSpec.getOpcode(), ce);
        }
    }

    @Override
    public void storeUsersRaw(SbtTlv[] request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // The array must be present before the store command is sent.
        ArgUtils.assertArrayNotNull(request);
        
        this.cmdExecutionStrategy.execAndProcessCmd(
                this.tlvStoreUserBlockCmdSpec, request);
    }

    @Override
    public void storeUser(SbtUser object)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Delegates with no signaling, so exactly one user TLV is stored. The cast selects the
        // two-argument overload for the null argument.
        this.storeUser(object, (SbtUserActionSignaling) null);
    }

    @Override
    public void storeUser(SbtUser object, SbtUserActionSignaling signaling)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(object);

        SbtTlv tlvUser;
        try {
            // The user is encoded before anything is sent, so a user that cannot be encoded never
            // produces a store command.
            tlvUser = this.modelCodecProvider
                .getUserTlvCodec()
                .encode(object);
        }
        catch (CodecException ce) {
            // Tagged with the store opcode, because that is the command the encoded user was meant
            // for.
            throw new SbtClientCmdInvalidRequestException(
                    this.tlvStoreUserBlockCmdSpec.getOpcode(), ce);
        }

        // the signaling TLV, if any, is sent along with the user TLV
        this.storeUsersRaw(signaling == null ?
                new SbtTlv[] { tlvUser } :
                new SbtTlv[] {
                    tlvUser,
                    this.doEncodeUserActionSignalingRequestTlv(
                            signaling, this.tlvStoreUserBlockCmdSpec.getOpcode())
                });
    }

    @Override
    public void eraseUsersRaw(SbtTlv[] request)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertArrayNotNull(request);
        
        // Whatever TLVs the array holds are sent as given. The typed erase methods below build
        // this array from a user id.
        this.cmdExecutionStrategy.execAndProcessCmd(
                this.tlvEraseUserBlockCmdSpec, request);
    }

    @Override
    public void eraseUser(SbtUserId id)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(id);

        // Sends a one-element array holding only the encoded id, which is the same command that
        // eraseUser(id, null) produces.
        this.eraseUsersRaw(new SbtTlv[] {
                this.doEncodeUserIdRequestTlv(
                        id,
                        this.tlvEraseUserBlockCmdSpec.getOpcode())
        });
    }

    @Override
    public void eraseUser(SbtUserId id, SbtUserActionSignaling signaling)
            throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ArgUtils.assertNotNull(id);

        // The opcode is fetched once and used to tag a failure in either of the two encodings.
        SbtOpcode opcode = this.tlvEraseUserBlockCmdSpec.getOpcode();
        SbtTlv tlvUserId = doEncodeUserIdRequestTlv(
                id, opcode);

        // With signaling the array is {idTlv, signalingTlv}; without it, just {idTlv}. The id
        // always comes first, matching the order storeUser uses for the user TLV.
        this.eraseUsersRaw(signaling == null ?
                new SbtTlv[] { tlvUserId } :
                new SbtTlv[] { tlvUserId, this.doEncodeUserActionSignalingRequestTlv(signaling, opcode) });
    }

    /**
     * Encodes a user id into a request TLV. The opcode plays no part in the encoding itself; it
     * only names the command in the exception if encoding fails.
     */
    protected SbtTlv doEncodeUserIdRequestTlv(SbtUserId userId, SbtOpcode opcode)
        throws IllegalArgumentException,
               SbtClientCmdInvalidRequestException
    {
        ArgUtils.assertNotNull(userId);
        ArgUtils.assertNotNull(opcode);

        // Both checked codec errors and runtime exceptions from the codec become an
        // invalid-request exception. The null checks above sit outside the try, so a null argument
        // is not converted.
        try {
            return this.modelCodecProvider
                .getUserIdTlvCodec()
                .encode(userId);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(opcode, ce);
        }
    }

    /**
     * Follows the same pattern as the user id helper, except that only CodecException is
     * converted, so a runtime exception from this encoder propagates unchanged.
     */
    protected SbtTlv doEncodeUserActionSignalingRequestTlv(SbtUserActionSignaling object, SbtOpcode opcode)
        throws IllegalArgumentException,
               SbtClientCmdInvalidRequestException
    {
        ArgUtils.assertNotNull(object);
        ArgUtils.assertNotNull(opcode);

        try {
            return this.modelCodecProvider
                .getUserActionSignalingTlvEncoder()
                .encode(object);
        }
        catch (CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(opcode, ce);
        }
    }

    @Override
    public SbtNotificationUserIdData readNotificationWlAddPin()
        throws InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        // Both PIN notifications share one decoder, and only the notification id passed along
        // differs between the add and duplicate reads.
        ISbtNotificationUserDataIdDecoder decoder =
                this.modelCodecProvider.getNotificationPinUserIdDataDecoder();

        return this.doReadNotificationUserIdData(SbtNotificationId.WL_ADD_PIN, decoder);
    }

    @Override
    public SbtNotificationUserIdData readNotificationWlDupPin()
        throws InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ISbtNotificationUserDataIdDecoder decoder =
                this.modelCodecProvider.getNotificationPinUserIdDataDecoder();

        return this.doReadNotificationUserIdData(SbtNotificationId.WL_DUP_PIN, decoder);
    }

    @Override
    public SbtNotificationUserIdData readNotificationWlAddRfid()
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // The RFID notifications likewise share one decoder, distinct from the PIN one.
        ISbtNotificationUserDataIdDecoder decoder =
                this.modelCodecProvider.getNotificationRfidUserIdDataDecoder();

        return this.doReadNotificationUserIdData(SbtNotificationId.WL_ADD_RFID, decoder);
    }

    @Override
    public SbtNotificationUserIdData readNotificationWlDupRfid()
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        ISbtNotificationUserDataIdDecoder decoder =
                this.modelCodecProvider.getNotificationRfidUserIdDataDecoder();

        return this.doReadNotificationUserIdData(SbtNotificationId.WL_DUP_RFID, decoder);
    }

    /**
     * Shared path for the typed notification reads. It fetches raw data for the given id with the
     * single notification spec, then decodes that data with the decoder chosen by the caller.
     */
    protected SbtNotificationUserIdData doReadNotificationUserIdData(
            SbtNotificationId id,
            ISbtNotificationUserDataIdDecoder dataDecoder)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(id);
        ArgUtils.assertNotNull(dataDecoder);

        SbtNotificationRawData notificationDataRaw =
                this.cmdExecutionStrategy.execAndProcessCmd(
                        this.readNotificationDataCmdSpec, id);

        try {
            // The decoder receives the raw data exactly as the strategy returned it.
            return dataDecoder.decode(notificationDataRaw);
        }
        catch (CodecException ce) {
            // Decoding failures are reported under the notification opcode for every id, so the
            // exception alone does not show which notification was read.
            throw new SbtClientCmdInvalidResponseException(
                    this.readNotificationDataCmdSpec.getOpcode(), ce);
        }
    }

    @Override
    public SbtNotificationRawData readNotificationDataRaw(SbtNotificationId id)
        throws IllegalArgumentException,
               InterruptedException,
               SbtClientNotConnectedException,
               SbtClientCmdException
    {
        ArgUtils.assertNotNull(id);

        // Returns the notification data undecoded, for callers that decode it themselves or read
        // ids with no typed reader in this class.
        return this.cmdExecutionStrategy.execAndProcessCmd(
                this.readNotificationDataCmdSpec, id);
    }
}
