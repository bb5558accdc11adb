package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Group of constants for firmware file processing.
 */
final class ArgoFwFileConstants {

  /**
   * Name of asset folder, containing firmware files.
   */
  static final String FW_FILES_ASSET_DIR_NAME = "argo/fw";

  /**
   * Name separator for directories.
   */
  static final String DIR_NAME_SEPARATOR = "/";

  /**
   * Default firmware model MH13C of FP module.
   */
  private static final IArgoFwFileInfo FP_MH13C_FW_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH13C505.bic");

  /**
   * Default firmware model MH13D of FP module.
   */
  private static final IArgoFwFileInfo FP_MH13D_FW_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH13D503.bic");

  /**
   * Default main firmware model of BT5 module.
   */
  private static final IArgoFwFileInfo BT5_MH14K_FW_MAIN_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH14K040.zip");

  /**
   * Default bootloader firmware model of BT5 module.
   */
  private static final IArgoFwFileInfo BT5_MH14J_FW_BL_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH14J030.zip");

  /**
   * Firmware models of ARIES generation 1.
   */
  private static final IArgoFwFileInfo[] ARIES_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH0Z5312.bic")
  };

  /**
   * Firmware models of ARIES generation 2.
   */
  private static final IArgoFwFileInfo[] ARIES_G2_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH15G064.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH151350.ifb"),
      BT5_MH14K_FW_MAIN_DEFAULT,
      BT5_MH14J_FW_BL_DEFAULT
  };

  /**
   * Firmware models of LIBRA generation 1.
   */
  private static final IArgoFwFileInfo[] LIBRA_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH0Z4312.bic")
  };

  /**
   * Firmware models of LIBRA generation 2.
   */
  private static final IArgoFwFileInfo[] LIBRA_G2_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH15F064.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH14U350.ifb"),
      BT5_MH14K_FW_MAIN_DEFAULT,
      BT5_MH14J_FW_BL_DEFAULT
  };

  /**
   * Firmware models of LOCKER generation 1.
   */
  private static final IArgoFwFileInfo[] LOCKER_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH128312.bic")
  };

  /**
   * Firmware models of LOCKER generation 2.
   */
  private static final IArgoFwFileInfo[] LOCKER_G2_FW_INFOS = ARIES_G2_FW_INFOS;

  /**
   * Firmware models of Smart Relay generation 1.
   */
  private static final IArgoFwFileInfo[] SMART_RELAY_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH129312.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH12H120.ifb"),
      FP_MH13C_FW_DEFAULT,
      FP_MH13D_FW_DEFAULT
  };

  /**
   * Firmware models of Smart Relay generation 2.
   */
  private static final IArgoFwFileInfo[] SMART_RELAY_G2_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH15L064.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH15N350.ifb"),
      BT5_MH14K_FW_MAIN_DEFAULT,
      BT5_MH14J_FW_BL_DEFAULT
  };

  /**
   * Firmware models of Stylos generation 1.
   */
  private static final IArgoFwFileInfo[] STYLOS_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH10L312.bic")
  };

  /**
   * Firmware models of Stylos generation 2.
   */
  private static final IArgoFwFileInfo[] STYLOS_G2_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH15J064.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH14X350.ifb"),
      BT5_MH14K_FW_MAIN_DEFAULT,
      BT5_MH14J_FW_BL_DEFAULT
  };

  /**
   * Firmware models of X1R EVO generation 1.
   */
  private static final IArgoFwFileInfo[] X1R_G1_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH0YX312.bic"),
      FP_MH13C_FW_DEFAULT,
      FP_MH13D_FW_DEFAULT
  };

  /**
   * Firmware models of X1R EVO generation 2.
   */
  private static final IArgoFwFileInfo[] X1R_G2_FW_INFOS = new IArgoFwFileInfo[]{
      DefaultArgoFwFileInfo.fromFileName("MH15K064.ifb"),
      DefaultArgoFwFileInfo.fromFileName("MH154350.ifb"),
      BT5_MH14K_FW_MAIN_DEFAULT,
      BT5_MH14J_FW_BL_DEFAULT,
      FP_MH13C_FW_DEFAULT,
      FP_MH13D_FW_DEFAULT
  };

  /**
   * Get default firmware information description objects.
   *
   * @param deviceType {@link ArgoDeviceType}
   * @return {@link Map}
   * @throws IllegalArgumentException if given device type is {@code null}
   */
  static Map<ArgoDeviceGeneration, IArgoFwFileInfo[]> getFwFileInfos(final ArgoDeviceType deviceType)
      throws IllegalArgumentException {

    // The tables are built when the class loads, so a file name that fromFileName rejects fails
    // class initialization before this method can run.
    ArgUtils.assertNotNull(deviceType);

    // A new map on each call. HashMap gives no fixed order of generations.
    final Map<ArgoDeviceGeneration, IArgoFwFileInfo[]> result = new HashMap<>();

    switch (deviceType) {
      case ARIES:
        // Each array is cloned so callers cannot change the shared tables. The clone is shallow:
        // the file info elements themselves are shared.
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.ARIES_G1_FW_INFOS.clone());
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.ARIES_G2_FW_INFOS.clone());
        break;

      case LIBRA:
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.LIBRA_G1_FW_INFOS.clone());
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.LIBRA_G2_FW_INFOS.clone());
        break;

      case LOCKER:
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.LOCKER_G1_FW_INFOS.clone());
        // LOCKER_G2_FW_INFOS is the same array as ARIES_G2_FW_INFOS. The clone keeps a caller's
        // edit to one from showing up in the other.
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.LOCKER_G2_FW_INFOS.clone());
        break;

      case SMART_RELAY:
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.SMART_RELAY_G1_FW_INFOS.clone());
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.SMART_RELAY_G2_FW_INFOS.clone());
        break;

      // Both Stylos variants map to the same firmware lists.
      case STYLOS_KD:
      case STYLOS_LED:
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.STYLOS_G1_FW_INFOS.clone());
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.STYLOS_G2_FW_INFOS.clone());
        break;

      case X1R_EVO:
        result.put(ArgoDeviceGeneration.GEN_1, ArgoFwFileConstants.X1R_G1_FW_INFOS.clone());
        result.put(ArgoDeviceGeneration.GEN_2, ArgoFwFileConstants.X1R_G2_FW_INFOS.clone());
        break;

      // Any other device type yields an empty map, not null and not an exception.
      default:
        // ignore
    }

    return result;
  }

  /**
   * Private constructor.
   */
  private ArgoFwFileConstants() {

    // prevent instantiation
  }
}
