/*
 * Lets a normal user read firmware download info as raw TLVs or as SbtDeviceFwDwnldInfo, the same
 * pair the level 4 master handler declares, on top of every level 3 normal command.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands added by feature level 4 for a normal user: firmware download info.
 */
public interface ISbtClientFl4NormalCmdHandler extends ISbtClientFl3NormalCmdHandler {

    SbtTlv[] getFwDownloadInfoTlvRaw()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
