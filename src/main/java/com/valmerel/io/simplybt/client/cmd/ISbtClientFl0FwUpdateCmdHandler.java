/*
 * Carries a firmware update to the device in three stages: one start call, then a run of
 * sendFwDataBlock calls, then endFwUpdate. The start call comes in an encrypted form and a plain
 * form that take the same request type. calcMaxFwDataBlockSize relates the block size to a command
 * payload limit.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

/**
 * Firmware update commands of feature level 0: start, data blocks and end of a download.
 */
public interface ISbtClientFl0FwUpdateCmdHandler {

    ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();

    void startEncryptedFwUpdate(SbtDeviceFwUpdateStartRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void startPlainFwUpdate(SbtDeviceFwUpdateStartRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Pure calculation: it declares neither InterruptedException nor the connection and command
     * exceptions, so it involves no exchange with the device.
     */
    int calcMaxFwDataBlockSize(int maxCmdPayloadSize) throws IllegalArgumentException;

    int sendFwDataBlock(SbtDeviceFwUpdateDataBlock dataBlock)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void endFwUpdate(SbtDeviceFwUpdateEndRequest endRequest)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
