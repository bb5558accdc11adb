package com.valmerel.droid.argo.sdk.internal.model.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.util.Locale;

/**
 * Argo utilities for device types mapping between API and SBT layers.
 */
public final class ArgoSbtDeviceTypeUtils {

	private ArgoSbtDeviceTypeUtils() {
	}

	/**
	 * <p>
	 * Identify Argo API device type based on supplied SBT INFO server.
	 * </p>
	 * 
	 * @param infoServer
	 *            INFO server object from SBT
	 * @return Argo device type for supplied INFO server object, or
	 *         <code>null</code> if it cannot be identified
	 */
	public static ArgoDeviceType identifyDeviceType(final SbtInfoServer infoServer) {
		if (infoServer == null) {
			return null;
		}
		final SbtDeviceFirmwareInfo firmwareInfo = infoServer.getFirmwareInfo();
		if (firmwareInfo == null) {
			return null;
		}
		// Upper-casing with a fixed English locale keeps the match independent of the device's
		// default locale.
		final String firmwareName = SbtDeviceFirmwareInfo.extractFirmwareName(firmwareInfo).toUpperCase(Locale.ENGLISH);

		if (ArgoSbtDeviceConstants.FW_NAME_ARIES.equals(firmwareName)) {
			return ArgoDeviceType.ARIES;
		}
		if (ArgoSbtDeviceConstants.FW_NAME_LIBRA.equals(firmwareName)) {
			return ArgoDeviceType.LIBRA;
		}
        if (ArgoSbtDeviceConstants.FW_NAME_LOCKER.equals(firmwareName)) {
            return ArgoDeviceType.LOCKER;
        }
        if (ArgoSbtDeviceConstants.FW_NAME_SMART_RELAY.equals(firmwareName)) {
            return ArgoDeviceType.SMART_RELAY;
        }
		// One firmware name covers two device types. PIN capability selects STYLOS_KD, and missing
		// capabilities fall back to STYLOS_LED.
		if (ArgoSbtDeviceConstants.FW_NAME_STYLOS.equals(firmwareName)) {
			final SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
			return (deviceCapabilities != null && deviceCapabilities.isPinCapability()) ? ArgoDeviceType.STYLOS_KD : ArgoDeviceType.STYLOS_LED;
		}
		if (ArgoSbtDeviceConstants.FW_NAME_X1R_EVO.equals(firmwareName)) {
			return ArgoDeviceType.X1R_EVO;
		}
		// An unrecognised firmware name gives null, the same as missing server or firmware info.
		return null;
	}
}
