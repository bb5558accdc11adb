/*
 * Builds a CsrDeviceFirmwareInfo by listing the device's firmware IDs, taking the first one as the
 * default, and querying a description for each ID into a map. It returns null when the device
 * reports no IDs, and progress counts the ID listing plus one step per description query.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;
import com.valmerel.io.csr.core.model.device.CsrDeviceFirmwareInfo;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;

import java.util.HashMap;
import java.util.Map;

public class DefaultCsrClientGetFwInfoTask extends AbstractCsrClientTask<CsrDeviceFirmwareInfo> {

  protected final ICsrClientSystemCmdHandler systemCmdHandler;

  // --------------------------------------------------------------------------
  // INSTANCE METHODS
  // --------------------------------------------------------------------------

  public DefaultCsrClientGetFwInfoTask(ICsrClientSystemCmdHandler systemCmdHandler) throws IllegalArgumentException {
    ArgUtils.assertNotNull(systemCmdHandler);

    this.systemCmdHandler = systemCmdHandler;
  }

  @Override
  protected CsrDeviceFirmwareInfo doCall() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {

    // get supported firmware IDs...
    final CsrFirmwareId[] firmwareIds = systemCmdHandler.getFirmwareIds();
    // An empty list returns null before any progress event is fired.
    if (firmwareIds.length == 0) {

      // pointless to continue...
      return null;
    }

    // the default firmware ID is the 1st one...
    final CsrFirmwareId defaultFirmwareId = firmwareIds[0];

    // query for supported firmwares descriptions...
    final int maxProgress = firmwareIds.length + 1;
    // Step 1 stands for the ID listing already done; for example, 3 IDs give maxProgress 4 and
    // events 1/4, 2/4, 3/4 and 4/4.
    int progress = 1;
    doFireTaskProgress(progress, maxProgress);

    final Map<CsrFirmwareId, String> firmwareDescs = new HashMap<>();
    for (final CsrFirmwareId firmwareId : firmwareIds) {
      // Fired before each description query, so the final event, 4/4 in the example, arrives while
      // the last query is still pending.
      doFireTaskProgress(++progress, maxProgress);

      // One query per ID, made in the order the device listed them.
      firmwareDescs.put(firmwareId, systemCmdHandler.getFirmwareInfo(firmwareId));
    }

    // complete...
    return new CsrDeviceFirmwareInfo(defaultFirmwareId, firmwareDescs);
  }

}
