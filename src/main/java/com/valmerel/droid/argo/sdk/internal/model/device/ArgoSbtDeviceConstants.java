package com.valmerel.droid.argo.sdk.internal.model.device;

/**
 * Argo device related constants local to SB/T classes.
 */
final class ArgoSbtDeviceConstants {

	/**
	 * Not instantiable. These names are compared with firmware names upper-cased in the English
	 * locale, so they must stay upper case.
	 */
	private ArgoSbtDeviceConstants() {
	}

	/**
	 * Aries firmware name.
	 */
	static final String FW_NAME_ARIES = "MH0Z5";
	/**
	 * Libra firmware name.
	 */
	static final String FW_NAME_LIBRA = "MH0Z4";
	/**
	 * Stylos firmware name.
	 */
	static final String FW_NAME_STYLOS = "MH10L";
	/**
	 * X1R EVO firmware name.
	 */
	static final String FW_NAME_X1R_EVO = "MH0YX";
	/**
	 * Locker firmware name.
	 */
	static final String FW_NAME_LOCKER = "MH128";
	/**
	 * SMARTRELAY firmware name.
	 */
	static final String FW_NAME_SMART_RELAY = "MH129";
}
