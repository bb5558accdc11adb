package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;

import java.util.Locale;

/**
 * Immutable implementation of {@link ArgoDeviceFirmwareInfo}.
 */
public class DefaultArgoDeviceFirmwareInfo extends AbstractSimplePojo implements ArgoDeviceFirmwareInfo {

	/**
	 * The full name is the base name plus the version text: 5 + 3 = 8. The firmware name constants
	 * are five characters each.
	 */
	public static final int BASE_NAME_LENGTH = 5;
	public static final int FULL_NAME_LENGTH = 8;
	public static final int VERSION_TEXT_LENGTH = 3;

	private final String baseName;
	private final String versionText;

	/**
	 * Initializes new instance of Firmware-material-info object.
	 * 
	 * @param baseName
	 *            the firmware-name
	 * @param versionText
	 *            the firmware-version-part
	 * @throws IllegalArgumentException
	 *             if supplied arguments are invalid
	 */
	private DefaultArgoDeviceFirmwareInfo(final String baseName, final String versionText) throws IllegalArgumentException {
		// Both parts must be non-null. Only null is checked here.
		ArgUtils.assertNotNull(baseName);
		ArgUtils.assertNotNull(versionText);

		this.baseName = baseName;
		this.versionText = versionText;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getBaseName()
	 */
	@Override
	public String getBaseName() {
		return this.baseName;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getFullName()
	 */
	@Override
	public String getFullName() {
		// Plain concatenation, e.g. base "ABCDE" and version "123" give "ABCDE123".
		return this.baseName + this.versionText;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getVersionText()
	 */
	@Override
	public String getVersionText() {
		return this.versionText;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getVersionInt()
	 */
	@Override
	public int getVersionInt() {
		try {
			// NumberFormatException is an IllegalArgumentException, so non-numeric text yields -1.
			// Leading zeros are accepted, so "012" gives 12.
			return Integer.parseInt(this.versionText);
		} catch (final IllegalArgumentException e) {
			// if version can't be parsed just return -1
			return -1;
		}
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.model.core.pojo.AbstractSimplePojo#toString()
	 */
	@Override
	public String toString() {
		return getFullName();
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#compareTo(com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo)
	 */
	@Override
	public int compareTo(final ArgoDeviceFirmwareInfo another) {
		// Any instance compares greater than null.
		if (another == null) {
			// sort nulls down
			return 1;
		}

		// Base name orders first. The version is compared as text, not as a number: "009" sorts
		// before "010", but "10" sorts before "9" when widths differ.
		final int compareNames = this.baseName.compareTo(another.getBaseName());
		if (compareNames != 0) {
			return compareNames;
		} else {
			return this.versionText.compareTo(another.getVersionText());
		}
	}

	/**
	 * Creates new instance from supplied SBT firmware-material-info object.
	 * 
	 * @param sbtValue
	 *            source SBT value
	 * @return new instance
	 * @throws IllegalArgumentException
	 *             if supplied value is null or contains invalid data
	 */
	public static ArgoDeviceFirmwareInfo fromSbtValue(final SbtDeviceFirmwareInfo sbtValue) throws IllegalArgumentException {
		ArgUtils.assertNotNull(sbtValue);
		final String baseName = SbtDeviceFirmwareInfo.extractFirmwareName(sbtValue);
		final String versionText = SbtDeviceFirmwareInfo.extractFirmwareVersion(sbtValue);
		return new DefaultArgoDeviceFirmwareInfo(baseName, versionText);
	}

	/**
	 * Creates new instance from supplied firmware material text.
	 * 
	 * @param text
	 *            text to parse
	 * @return new instance
	 * @throws IllegalArgumentException
	 *             if supplied value is null or contains invalid data
	 */
	public static ArgoDeviceFirmwareInfo fromText(final String text) throws IllegalArgumentException {
		ArgUtils.assertNotNull(text);
		// Upper-casing in the English locale makes lower-case input give the same base name that
		// device type identification compares against.
		return fromSbtValue(new SbtDeviceFirmwareInfo(text.toUpperCase(Locale.ENGLISH)));
	}
}
