/*
 * Decides whether the connected device can take a given firmware. It first asks the
 * firmware-update command handler for the supported file types, then for the supported firmware
 * IDs. It returns false as soon as the wanted file type or firmware ID is missing, and true only
 * when both are found. The file type is CsrFuFileType.IFB_RAW when the two-argument constructor is
 * used, and handler failures propagate through the base class's call().
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCsrClientFwCompatibilityCheckerTask extends AbstractCsrClientTask<Boolean> {

  private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCsrClientFwCompatibilityCheckerTask.class);
  
  /**
   * Compared with equals against each ID the device reports.
   */
  protected final CsrFirmwareId firmwareId;
  protected final CsrFuFileType        fileType;
  protected final ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler;

  public DefaultCsrClientFwCompatibilityCheckerTask(CsrFirmwareId firmwareId, ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler)
      throws IllegalArgumentException {
    // Delegates so that the null checks live in one constructor.
    this(firmwareId, CsrFuFileType.IFB_RAW, fwUpdateCmdHandler);
  }

  public DefaultCsrClientFwCompatibilityCheckerTask(CsrFirmwareId firmwareId, CsrFuFileType fileType, ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler)
      throws IllegalArgumentException {
    ArgUtils.assertNotNull(firmwareId);
    ArgUtils.assertNotNull(fileType);
    ArgUtils.assertNotNull(fwUpdateCmdHandler);

    this.firmwareId = firmwareId;
    this.fileType = fileType;
    this.fwUpdateCmdHandler = fwUpdateCmdHandler;
  }

  /**
   * {@inheritDoc}
   * 
   * @return {@code true} if this device is compatible with the target firmware, {@code false} otherwise
   * @see com.valmerel.io.csr.client.task.impl.AbstractCsrClientTask#doCall()
   */
  @Override
  protected Boolean doCall() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {

    LOGGER.info("checking firmware compatibility..");

    // check if the wanted file type is supported...
    final CsrFuFileType[] supportedFileTypes = fwUpdateCmdHandler.getSupportedFileTypes();
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("supported file types: {}", Arrays.toString(supportedFileTypes));
    }

    // Tests the configured fileType, which is IFB_RAW only when the short constructor was used.
    if (!isIfbRawFileTypeSupported(supportedFileTypes)) {
      // pointless to continue...
      if (LOGGER.isWarnEnabled()) {
        LOGGER.warn("incompatible device, file type not supported - wanted: {}, supported: {}", fileType, Arrays.toString(supportedFileTypes));
      }

      // The early return skips the firmware-ID query, so a file-type mismatch costs the device a
      // single query.
      return false;
    }

    // check if target firmware ID is supported...
    final CsrFirmwareId[] supportedIds = fwUpdateCmdHandler.getSupportedFirmwareIds();
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("supported fw IDs: {}", Arrays.toString(supportedIds));
    }

    if (!isFirmwareIdSupported(supportedIds)) {
      // pointless to continue...
      if (LOGGER.isWarnEnabled()) {
        LOGGER.warn("incompatible device, firmware ID not supported - wanted: {}, supported: {}", firmwareId, Arrays.toString(supportedIds));
      }

      return false;
    }

    LOGGER.info("passed");
    return true;
  }

  private boolean isIfbRawFileTypeSupported(final CsrFuFileType[] fileTypes) {
    // Linear scan in which an empty array gives false.
    for (final CsrFuFileType fileType : fileTypes) {
      // equals is called on the field, which the constructor made non-null, so a null element in
      // the array simply fails to match.
      if (this.fileType.equals(fileType)) {
        return true;
      }
    }

    return false;
  }

  private boolean isFirmwareIdSupported(final CsrFirmwareId[] firmwareIds) {
    for (final CsrFirmwareId firmwareId : firmwareIds) {
      // Same scheme as the file-type check: the field is on the left and the first match ends the
      // scan.
      if (this.firmwareId.equals(firmwareId)) {
        return true;
      }
    }

    return false;
  }

}
