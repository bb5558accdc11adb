/*
 * Sends the firmware-update class of commands through a single execution strategy. The constructor
 * builds all seven command specs once from the spec factory. Each public method then wraps its
 * arguments in the spec's request type and passes both to execAndProcessCmd, returning the
 * processed response. The handle returned by initUpload is what uploadBlock and apply take to
 * refer to the same upload, and calcMaxUploadBlockSize tells callers how much file data fits into
 * one block command.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;

public class DefaultCsrClientFwUpdateCmdHandler implements ICsrClientFwUpdateCmdHandler {

  /**
   * Bytes of a command payload that a block upload reserves beyond the file data;
   * calcMaxUploadBlockSize subtracts it and also uses it as the smallest allowed payload size.
   */
  public static final int UPLOAD_BLOCK_OVERHEAD = 8;

  /**
   * The only channel to the device; every command method goes through it, and it is never replaced
   * after construction.
   */
  protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;

  /**
   * Specs whose request type is CsrEmpty are sent with the shared CsrEmpty.INSTANCE because the
   * command carries no arguments.
   */
  protected final ICsrCmdSpec<CsrEmpty, CsrFuFileType[]> getSupportedFileTypesCmdSpec;
  protected final ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> getSupportedFirmwareIdsCmdSpec;

  protected final ICsrCmdSpec<CsrEmpty, CsrFuRunMode[]> getSupportedModesCmdSpec;
  protected final ICsrCmdSpec<CsrFuRunMode, CsrEmpty> enterModeCmdSpec;

  /**
   * The upload specs have different request and response types, but they are linked through the
   * CsrFuHandle that initUpload returns and the other two take.
   */
  protected final ICsrCmdSpec<CsrFuInitUploadRequest, CsrFuHandle> initUploadCmdSpec;
  protected final ICsrCmdSpec<CsrFuUploadBlockRequest, CsrEmpty> uploadBlockCmdSpec;
  protected final ICsrCmdSpec<CsrFuHandle, CsrEmpty> applyCmdSpec;

  /**
   * Builds every spec up front, so a spec factory failure surfaces at construction rather than on
   * the first command.
   */
  public DefaultCsrClientFwUpdateCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy, ICsrFwUpdateClassCmdSpecFactory cmdSpecFactory)
      throws IllegalArgumentException {

    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ArgUtils.assertNotNull(cmdSpecFactory);

    this.cmdExecutionStrategy = cmdExecutionStrategy;

    getSupportedFileTypesCmdSpec = cmdSpecFactory.createGetSupportedFileTypesCmdSpec();
    getSupportedFirmwareIdsCmdSpec = cmdSpecFactory.createGetSupportedFirmwareIdsCmdSpec();
    getSupportedModesCmdSpec = cmdSpecFactory.createGetSupportedModesCmdSpec();
    enterModeCmdSpec = cmdSpecFactory.createEnterModeCmdSpec();
    initUploadCmdSpec = cmdSpecFactory.createInitUploadCmdSpec();
    uploadBlockCmdSpec = cmdSpecFactory.createUploadBlockCmdSpec();
    applyCmdSpec = cmdSpecFactory.createApplyCmdSpec();
  }

  @Override
  public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy() {
    return cmdExecutionStrategy;
  }

  @Override
  public CsrFuRunMode[] getSupportedModes()
      throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    // Returns whatever array the strategy produces from the device's response; this class adds no
    // filtering or checks.
    return cmdExecutionStrategy.execAndProcessCmd(getSupportedModesCmdSpec, CsrEmpty.INSTANCE);
  }

  @Override
  public CsrFuFileType[] getSupportedFileTypes()
      throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    return cmdExecutionStrategy.execAndProcessCmd(getSupportedFileTypesCmdSpec, CsrEmpty.INSTANCE);
  }

  @Override
  public CsrFirmwareId[] getSupportedFirmwareIds() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
    return cmdExecutionStrategy.execAndProcessCmd(getSupportedFirmwareIdsCmdSpec, CsrEmpty.INSTANCE);
  }

  @Override
  public void enterMode(CsrFuRunMode mode)
      throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    // Only a null mode is rejected here; whether the device accepts the mode is decided by the
    // executed command.
    ArgUtils.assertNotNull(mode);
    cmdExecutionStrategy.execAndProcessCmd(enterModeCmdSpec, mode);
  }

  @Override
  public CsrFuHandle initUpload(CsrFuFileType fileType, long fileSize)
      throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    // No checks are made here; fileType and fileSize go straight into the request object.
    CsrFuInitUploadRequest request = new CsrFuInitUploadRequest(fileType, fileSize);
    return cmdExecutionStrategy.execAndProcessCmd(initUploadCmdSpec, request);
  }

  @Override
  public int calcMaxUploadBlockSize(int maxCmdPayloadSize) throws IllegalArgumentException {
    // Allowed range is 8 through 65535 inclusive; anything outside it is rejected rather than
    // clamped.
    ArgUtils.assertInRange(maxCmdPayloadSize, UPLOAD_BLOCK_OVERHEAD, 65535);
    // For example, a payload limit of 1024 gives 1016 bytes of data per block, and the minimum
    // limit of 8 gives 0.
    return (maxCmdPayloadSize - UPLOAD_BLOCK_OVERHEAD);
  }

  @Override
  public void uploadBlock(CsrFuHandle handle, long offset, UBytes data)
      throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    // Neither the handle nor the offset or data size is checked here; a block larger than
    // calcMaxUploadBlockSize allows is not caught by this method.
    CsrFuUploadBlockRequest request = new CsrFuUploadBlockRequest(handle, offset, data);
    cmdExecutionStrategy.execAndProcessCmd(uploadBlockCmdSpec, request);
  }

  @Override
  public void apply(CsrFuHandle csrFuHandle)
      throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

    // The handle should be the one returned by initUpload for the upload that was sent block by
    // block.
    ArgUtils.assertNotNull(csrFuHandle);
    cmdExecutionStrategy.execAndProcessCmd(applyCmdSpec, csrFuHandle);
  }
}
