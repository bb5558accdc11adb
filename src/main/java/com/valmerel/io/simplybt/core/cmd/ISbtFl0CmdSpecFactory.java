/*
 * Base of the factory hierarchy: every higher level's factory interface extends this one, so a
 * factory at any level still builds these commands.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands that every device understands: info exchange, plain open and firmware download.
 */
public interface ISbtFl0CmdSpecFactory {

    /**
     * @deprecated the firmware version is part of the info exchange
     */
    @Deprecated
    ISbtCmdSpec<SbtEmpty, SbtDeviceFirmwareInfo> createGetFirmwareVersionCmdSpec();

    ISbtCmdSpec<SbtOpenRequest, SbtOpenResponse> createOpenCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtTlv[]> createTlvInfoCmdSpec();

    /**
     * Plain and encrypted start take the same request type, so a caller chooses between them only
     * by which spec it uses.
     */
    ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> createStartDownloadCmdSpec();

    ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> createStartEncryptedDownloadCmdSpec();

    /**
     * Each data block returns an Integer. It is the only command at this level with a plain number
     * as its result.
     */
    ISbtCmdSpec<SbtDeviceFwUpdateDataBlock, Integer> createDataDownloadCmdSpec();

    ISbtCmdSpec<SbtDeviceFwUpdateEndRequest, SbtEmpty> createEndDownloadCmdSpec();
}
