/*
 * Gathers the device's firmware-update capabilities with three handler queries, for supported
 * firmware IDs, file types and run modes, and packs them into a CsrFuDeviceOptionsInfo. A progress
 * event follows each query, counting 1, 2 and 3 out of MAX_PROGRESS, so a listener sees 3/3 only
 * after all three answers have arrived.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuDeviceOptionsInfo;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;

public class DefaultCsrClientGetFuOptionsInfoTask extends AbstractCsrClientTask<CsrFuDeviceOptionsInfo> {

  // --------------------------------------------------------------------------
  // STATIC FIELDS
  // --------------------------------------------------------------------------

  protected static final int               MAX_PROGRESS = 3;


  // --------------------------------------------------------------------------
  // INSTANCE FIELDS
  // --------------------------------------------------------------------------

  protected final ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler;

  // --------------------------------------------------------------------------
  // INSTANCE METHODS
  // --------------------------------------------------------------------------

  public DefaultCsrClientGetFuOptionsInfoTask(ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler)
      throws IllegalArgumentException {
    // Rejected here so that doCall() can use the handler without a null check.
    ArgUtils.assertNotNull(fwUpdateCmdHandler);

    this.fwUpdateCmdHandler = fwUpdateCmdHandler;
  }

  @Override
  protected CsrFuDeviceOptionsInfo doCall() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {
    // No checkCancelled call sits between the queries, so a cancel issued during the run lets all
    // three queries run.
    final CsrFirmwareId[] supportedFirmwareIds = fwUpdateCmdHandler.getSupportedFirmwareIds();
    // Fired after the query returns, so 1/3 means the first answer is in hand, not that it has
    // been sent.
    doFireTaskProgress(1, MAX_PROGRESS);
    final CsrFuFileType[] supportedFileTypes = fwUpdateCmdHandler.getSupportedFileTypes();
    doFireTaskProgress(2, MAX_PROGRESS);
    final CsrFuRunMode[] supportedModes = fwUpdateCmdHandler.getSupportedModes();
    doFireTaskProgress(3, MAX_PROGRESS);

    // The three arrays go into the result in the order they were queried.
    return new CsrFuDeviceOptionsInfo(supportedFirmwareIds, supportedFileTypes, supportedModes);
  }


}
