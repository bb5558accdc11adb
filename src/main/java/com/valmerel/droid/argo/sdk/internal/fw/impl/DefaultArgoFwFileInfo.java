/*
 * Describes one firmware file as a pair of firmware info and file type, and builds such pairs from
 * 12-character file names. fromFileName splits a name into an 8-character firmware name and a
 * 4-character suffix. It maps the suffix to a file type and leaves parsing of the firmware name to
 * DefaultArgoDeviceFirmwareInfo. compareTo orders by firmware info first and by file type second.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.internal.fw.EArgoFwFileType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Locale;

/**
 * Default implementation of {@link IArgoFwFileInfo}.
 */
class DefaultArgoFwFileInfo extends AbstractSimplePojo implements IArgoFwFileInfo {

  static final int FW_NAME_LENGTH = 8;
  /**
   * The 8 name characters plus a 4-character suffix such as ".bic" give the fixed length of 12.
   */
  static final int FILE_NAME_LENGTH = FW_NAME_LENGTH + 4;
  static final int SUFFIX_FT_LENGTH = 4;

  static final String SUFFIX_FT_BIC = ".bic";
  static final String SUFFIX_FT_BIN = ".bin";
  static final String SUFFIX_FT_IFB = ".ifb";
  static final String SUFFIX_FT_NRF_DFU = ".zip";

  private final ArgoDeviceFirmwareInfo firmwareInfo;
  private final EArgoFwFileType fileType;

  /**
   * Constructor.
   *
   * @param firmwareInfo {@link ArgoDeviceFirmwareInfo}
   * @param fileType     {@link EArgoFwFileType}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  DefaultArgoFwFileInfo(final ArgoDeviceFirmwareInfo firmwareInfo, final EArgoFwFileType fileType)
      throws IllegalArgumentException {

    ArgUtils.assertNotNull(firmwareInfo);
    ArgUtils.assertNotNull(fileType);
    this.firmwareInfo = firmwareInfo;
    this.fileType = fileType;
  }

  @Override
  public ArgoDeviceFirmwareInfo getFirmwareInfo() {

    return this.firmwareInfo;
  }

  @Override
  public EArgoFwFileType getFileType() {

    return this.fileType;
  }

  @Override
  public int compareTo(final IArgoFwFileInfo other) {

    // Returning 1 puts this instance after a null argument, so a null other never reaches the
    // getter calls below.
    if (other == null) {
      // null objects are less than non-null objects
      return 1;
    }

    final int fiCmp = this.firmwareInfo.compareTo(other.getFirmwareInfo());
    if (fiCmp != 0) {
      return fiCmp;
    }

    // Ties are broken by the declaration order of the file type enum.
    return this.fileType.compareTo(other.getFileType());
  }

  // ===========================================================================

  /**
   * Create firmware info object from given file name.
   *
   * @param fileName 12-character file name (e.g. 'MH13C505.bic')
   * @return {@link DefaultArgoFwFileInfo}
   * @throws IllegalArgumentException if {@code fileName} is invalid or of an unsupported file type
   */
  static DefaultArgoFwFileInfo fromFileName(final String fileName)
      throws IllegalArgumentException {

    ArgUtils.assertStringLength(fileName, FILE_NAME_LENGTH);

    // The suffix is lower-cased with a fixed locale, so "MH15G064.IFB" yields ".ifb" and matches
    // the IFB case whatever the default locale is.
    final String suffixType = fileName.substring(FW_NAME_LENGTH).toLowerCase(Locale.ENGLISH);
    final String fwName = fileName.substring(0, FW_NAME_LENGTH);

    final EArgoFwFileType fileType;
    switch (suffixType) {
      case SUFFIX_FT_BIC:
        fileType = EArgoFwFileType.BIC;
        break;

      case SUFFIX_FT_BIN:
        fileType = EArgoFwFileType.BIN;
        break;

      case SUFFIX_FT_IFB:
        fileType = EArgoFwFileType.IFB;
        break;

      case SUFFIX_FT_NRF_DFU:
        fileType = EArgoFwFileType.NRF_DFU;
        break;

      // Any other suffix, such as ".hex", is rejected, and the message includes the whole file
      // name.
      default:
        throw new IllegalArgumentException("unsupported file type: " + fileName);
    }

    // For "MH13C505.bic" the text passed on is "MH13C505"; how that text is parsed is left to this
    // factory.
    final ArgoDeviceFirmwareInfo fwInfo = DefaultArgoDeviceFirmwareInfo.fromText(fwName);
    return new DefaultArgoFwFileInfo(fwInfo, fileType);
  }
}
