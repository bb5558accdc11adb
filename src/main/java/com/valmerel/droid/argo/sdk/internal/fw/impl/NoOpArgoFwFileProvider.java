/*
 * Stands in for a provider when no firmware is offered. Lookups return an empty array or null,
 * load always throws FileNotFoundException, and nothing is cached, so clearCache has nothing to
 * do.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class NoOpArgoFwFileProvider implements IArgoFwFileProvider {
	public NoOpArgoFwFileProvider() throws IllegalArgumentException {
	}

	@Override
	public ArgoDeviceFirmwareInfo[] getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException {
		return new ArgoDeviceFirmwareInfo[0];
	}

	@Override
	public ArgoDeviceFirmwareInfo getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration, final String fwBaseName) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwBaseName);

		return null;
	}

	@Override
	public synchronized IArgoFwFile load(final ArgoDeviceType deviceType, final ArgoDeviceFirmwareInfo fwInfo) throws IllegalArgumentException, IOException {
		// Null arguments fail on these checks before the constant FileNotFoundException is thrown.
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwInfo);

		throw new FileNotFoundException("no file for: " + deviceType + " - " + fwInfo);
	}

	@Override
	public synchronized void clearCache() {
	}
}
