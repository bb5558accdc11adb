/*
 * Adds the level 4 commands. Configuration gains key-based access: keys are listed in blocks, one
 * value is read with a single TLV, and writes send a TLV array.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands added by feature level 4: extended login, configuration by key, firmware download info
 * and mode, and fingerprints.
 */
public interface ISbtFl4CmdSpecFactory extends ISbtFl3CmdSpecFactory {

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvLoginExtCmdSpec();

    /**
     * Reading keys and reading a config block share both request and response types; they differ
     * only in which command is sent.
     */
    ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> createTlvReadConfigKeysCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadConfigByKeyCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvWriteConfigByKeyCmdSpec();

    ISbtCmdSpec<SbtReadBlockRequest, SbtCfgReadTlvResponse> createTlvReadConfigBlockCmdSpec();

    ISbtCmdSpec<SbtDeviceFwDwnldMode, SbtEmpty> createEnterDownloadModeCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvFwDownloadInfoCmdSpec();

    /**
     * Fingerprint enroll start and abort carry no payload in either direction, unlike the TLV
     * template commands below, which each send one TLV.
     */
    ISbtCmdSpec<SbtEmpty, SbtEmpty> createFingerprintEnrollStartCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtEmpty> createFingerprintEnrollAbortCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtTlv> createTlvFingerprintGetTemplateDataCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateStartCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateDataCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvFingerprintEnrollTemplateEndCmdSpec();
}
