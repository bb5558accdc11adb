/*
 * Builds the level 2 command specs on top of the level 0 factory it extends. Each spec comes from
 * passing an opcode from SbtCmdConstants, a timeout level, and request and response codecs to the
 * inherited doCreateCmdSpec. NO_PAYLOAD_CODEC, also inherited, fills any direction with no data
 * and matches the SbtEmpty type in the spec's generics. The level 3 to 5 factories extend this
 * class in turn, so every spec built here is also available from them.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl2CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOemLoginRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadBlockRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadConfigurationBlockResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadLogInfoResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdSetOemLoginRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdTlvReadUserBlockResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdWriteConfigurationRequestCodec;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationIdCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationRawDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Each method builds a fresh spec with new codec instances on every call; nothing is cached.
 */
public class DefaultSbtFl2CmdSpecFactory extends DefaultSbtFl0CmdSpecFactory
        implements ISbtFl2CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtEmpty> createPingCmdSpec() {
        // Ping is the only spec in the level 2 to 5 factories given the SHORT timeout level. It
        // sends and expects no payload, so both codecs are NO_PAYLOAD_CODEC.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_PING,
                ESbtCmdTimeoutLevel.SHORT,
                NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> createOemLoginCmdSpec() {
        // A fresh SbtCmdOemLoginRequestCodec encodes the password, and the device answers with no
        // payload.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_OEM_LOGIN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdOemLoginRequestCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> createSetOemLoginCmdSpec() {
        // Uses the same request type as OEM login but a separate codec class, so the two commands
        // may lay out the password differently.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_SET_OEM_LOGIN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdSetOemLoginRequestCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtLogEntriesReadResponse> createReadLogInfoCmdSpec() {
        // The SbtCmdReadBlockRequestCodec request codec is also used by the user block,
        // configuration block and config key reads, while the response codec decodes log entries.
        // The level 5 unread log notification spec reuses this same response codec.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_READ_LOG_INFO,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdReadBlockRequestCodec(),
                new SbtCmdReadLogInfoResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtEmpty> createClearUserListCmdSpec() {
        // Clearing the user list gets the LONG level, like the user block store and erase, while
        // the reads get NORMAL.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_CLEAR_USER_LIST,
                ESbtCmdTimeoutLevel.LONG,
                NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvGetUserCountCmdSpec() {
        // Returns the count as a raw TLV array that the caller must interpret; no dedicated
        // response type is used.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_GET_USER_COUNT,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                new SbtTlvArrayCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtUsersReadTlvResponse> createTlvReadUserBlockCmdSpec() {
        // Unlike the count, the block read decodes into a typed SbtUsersReadTlvResponse through
        // its own response codec.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdReadBlockRequestCodec(),
                new SbtCmdTlvReadUserBlockResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadUserCmdSpec() {
        // Sends one TLV and decodes one TLV back, using a separate codec instance for each
        // direction.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_USER,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtTlvCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvStoreUserBlockCmdSpec() {
        // Storing and erasing a user block both send a TLV array at the LONG level and differ only
        // in opcode, so the opcode alone selects the operation.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK,
                ESbtCmdTimeoutLevel.LONG,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvEraseUserBlockCmdSpec() {
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK,
                ESbtCmdTimeoutLevel.LONG,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> createReadConfigurationBlockCmdSpec() {
        // Reads configuration in blocks with the plain response codec. The level 4 factory adds
        // TLV-based config block and key reads that use a different response type.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_READ_CONFIGURATION_BLOCK,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdReadBlockRequestCodec(),
                new SbtCmdReadConfigurationBlockResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> createWriteConfigurationCmdSpec() {
        // Writes one raw parameter entry per command, with no reply payload.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_WRITE_CONFIGURATION,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdWriteConfigurationRequestCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtNotificationId, SbtNotificationRawData> createReadNotificationDataCmdSpec() {
        // Both directions use notification codecs from the model package rather than from the
        // command codec package.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_READ_NOTIFICATION_DATA,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtNotificationIdCodec(),
                new SbtNotificationRawDataCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadBtUserCmdSpec() {
        // Uses the same TLV-in, TLV-out codec pairing as the user read, under the BT user opcode.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_BT_USER,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtTlvCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvUpdateBtUserCmdSpec() {
        // Sends a single TLV and expects no payload back.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_UPDATE_BT_USER,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }
}
