/*
 * Wraps another provider and shifts version numbers by one. Lookups report each real firmware with
 * its version raised by one, and load lowers the requested version by one before delegating. The
 * loaded file is then relabelled with the requested info, so a newer-looking version carries the
 * real file's bytes. Caching is left to the wrapped provider.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.IOException;
import java.util.Locale;

public class TestModeArgoFwFileProvider implements IArgoFwFileProvider {

	private final IArgoFwFileProvider realProvider;

	public TestModeArgoFwFileProvider(final IArgoFwFileProvider realProvider) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(realProvider);

		this.realProvider = realProvider;
	}

	@Override
	public ArgoDeviceFirmwareInfo[] getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceType);

		//lie about the fw version:
		//return always the next fw version
		final ArgoDeviceFirmwareInfo[] realFwInfos = realProvider.getAvailable(deviceType, deviceGeneration);
		// A null or empty result is passed through unchanged.
		if (realFwInfos == null || realFwInfos.length == 0) {
			return realFwInfos;
		}

		final int numFwInfos = realFwInfos.length;
		final ArgoDeviceFirmwareInfo[] testFwInfos = new ArgoDeviceFirmwareInfo[numFwInfos];
		for (int i = 0; i < numFwInfos; i++) {
			testFwInfos[i] = realToTestFwInfo(realFwInfos[i]);
		}

		return testFwInfos;
	}

	@Override
	public ArgoDeviceFirmwareInfo getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration, final String fwBaseName) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwBaseName);

		//lie about the fw version:
		//return always the next fw version
		return realToTestFwInfo(realProvider.getAvailable(deviceType, deviceGeneration, fwBaseName));
	}

	@Override
	public synchronized IArgoFwFile load(final ArgoDeviceType deviceType, final ArgoDeviceFirmwareInfo fwInfo) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwInfo);

		//lie about the fw version:
		//given fw version is next fw version -> load previous fw version
		final ArgoDeviceFirmwareInfo realFwInfo = testToRealFwInfo(fwInfo);

		// Delegates with the lowered version; a requested version 0 also loads real version 0.
		final IArgoFwFile realFwFile = realProvider.load(deviceType, realFwInfo);
		if (realFwFile == null) {
			return null;
		}

		// The wrapper pairs the requested info with the real file type and builds a new object on
		// each call; data and comments come from the real file.
		final IArgoFwFileInfo testFwFileInfo = new DefaultArgoFwFileInfo(fwInfo, realFwFile.getInfo().getFileType());
		return new DefaultArgoFwFile(testFwFileInfo, realFwFile.getData(), realFwFile.getComments());
	}

	@Override
	public synchronized void clearCache() {
		realProvider.clearCache();
	}

	/**
	 * Raises the version by one, for example 4 to 5, and maps a negative version such as -1 to 0.
	 */
	private ArgoDeviceFirmwareInfo realToTestFwInfo(final ArgoDeviceFirmwareInfo realFwInfo) {
		if (realFwInfo == null) {
			return null;
		}

		int newVersionInt = realFwInfo.getVersionInt();
		if (newVersionInt >= 0) {
			newVersionInt++;
		} else {
			newVersionInt = 0;
		}

		return doCreateFwInfo(realFwInfo.getBaseName(), newVersionInt);
	}

	/**
	 * Lowers the version by one, for example 5 to 4, and maps 0 or a negative version to 0. A real
	 * 4 round-trips through 5 back to 4, but a real -1 becomes 0 and then stays 0.
	 */
	private ArgoDeviceFirmwareInfo testToRealFwInfo(final ArgoDeviceFirmwareInfo testFwInfo) {
		if (testFwInfo == null) {
			return null;
		}

		int newVersionInt = testFwInfo.getVersionInt();
		if (newVersionInt > 0) {
			newVersionInt--;
		} else {
			newVersionInt = 0;
		}

		return doCreateFwInfo(testFwInfo.getBaseName(), newVersionInt);
	}

	private ArgoDeviceFirmwareInfo doCreateFwInfo(final String baseName, final int newVersionInt) {
		// Pads the version with zeros to at least three digits and appends it to the base name,
		// for example base "abc" with 5 gives "abc005" and with 1234 gives "abc1234"; fromText
		// then parses that text.
		final String newVersionStr = String.format(Locale.ENGLISH, "%03d", newVersionInt);
		return DefaultArgoDeviceFirmwareInfo.fromText(baseName + newVersionStr);
	}
}
