/*
 * Adds the level 4 specs to the level 3 factory it extends, each a fresh spec from the inherited
 * doCreateCmdSpec. Only entering download mode and ending a fingerprint template enrollment use
 * the LONG level; the rest use NORMAL.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgTlvReadResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadBlockRequestCodec;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceFwDwnldModeCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

/**
 * Each method builds a fresh spec with new codec instances on every call; nothing is cached.
 */
public class DefaultSbtFl4CmdSpecFactory extends DefaultSbtFl3CmdSpecFactory
        implements ISbtFl4CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvLoginExtCmdSpec() {
        // Extended login takes a TLV array, where the level 3 login took a single TLV.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOGIN_EXT,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> createTlvReadConfigKeysCmdSpec() {
        // Key listing reuses the plain SbtCmdReadBlockRequestCodec for its request and decodes the
        // reply with SbtCmdCfgTlvReadResponseCodec. The TLV config block read below uses the same
        // pair.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_CONFIG_KEYS,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdReadBlockRequestCodec(),
                new SbtCmdCfgTlvReadResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadConfigByKeyCmdSpec() {
        // Reads one value: the request goes out as a single TLV and the reply comes back as a
        // single TLV.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_CONFIG_BY_KEY,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtTlvCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvWriteConfigByKeyCmdSpec() {
        // Writing by key sends a TLV array, so more than one TLV can go in a single write.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_WRITE_CONFIG_BY_KEY,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> createTlvReadConfigBlockCmdSpec() {
        // Uses the same codecs as the key listing and differs only in opcode. Unlike the level 2
        // block read, it decodes into SbtCfgReadTlvResponse.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_READ_CONFIG_BLOCK,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdReadBlockRequestCodec(),
                new SbtCmdCfgTlvReadResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtDeviceFwDwnldMode, SbtEmpty> createEnterDownloadModeCmdSpec() {
        // Entering download mode gets the LONG level and encodes the SbtDeviceFwDwnldMode with its
        // own codec from the device model package.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_ENTER_DOWNLOAD_MODE,
                ESbtCmdTimeoutLevel.LONG,
                new SbtDeviceFwDwnldModeCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvFwDownloadInfoCmdSpec() {
        // Sends nothing and returns the download info as a raw TLV array.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_FW_DOWNLOAD_INFO,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                new SbtTlvArrayCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtEmpty> createFingerprintEnrollStartCmdSpec() {
        // Start and abort use the plain opcodes 0x20 and 0x21 and carry no payload in either
        // direction.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_FINGERPRINT_ENROLL_START,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtEmpty> createFingerprintEnrollAbortCmdSpec() {
        // Abort mirrors start, with its own opcode.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_FINGERPRINT_ENROLL_ABORT,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtTlv> createTlvFingerprintGetTemplateDataCmdSpec() {
        // The only fingerprint spec with a response payload, which is a single TLV.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_FINGERPRINT_GET_TEMPLATE_DATA,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtTlvCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateStartCmdSpec() {
        // Template start, data and end each send one TLV and get no payload back.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_START,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateDataCmdSpec() {
        // Each call sends exactly one TLV of template data.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateEndCmdSpec() {
        // Template end is the only fingerprint step given the LONG level, so it gets more time
        // than start and data.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END,
                ESbtCmdTimeoutLevel.LONG,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }
}
