/*
 * Wraps an unsigned 8-bit firmware type code, with named constants for preloader, bootloader,
 * application and an invalid marker. Any other byte value is also accepted. Codes compare by
 * numeric value, with a null argument counted as smaller, and toString prints hex.
 */
package com.valmerel.io.csr.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrFirmwareTypeCode extends AbstractSimplePojo implements Comparable<CsrFirmwareTypeCode> {

	/**
	 * 0xFF marks an invalid code; isValid is false only for a code equal to INVALID.
	 */
	public static final int VALUE_INVALID = 0xFF;
	public static final int VALUE_PRELOADER = 0x01;
	/**
	 * These numbers differ from CsrFuRunMode, where bootloader is 0x01 and application is 0x02, so
	 * values of the two types cannot be swapped.
	 */
	public static final int VALUE_BOOTLOADER = 0x02;
	public static final int VALUE_APPLICATION = 0x03;

	public static final CsrFirmwareTypeCode INVALID = new CsrFirmwareTypeCode(VALUE_INVALID);
	public static final CsrFirmwareTypeCode PRELOADER = new CsrFirmwareTypeCode(VALUE_PRELOADER);
	public static final CsrFirmwareTypeCode BOOTLOADER = new CsrFirmwareTypeCode(VALUE_BOOTLOADER);
	public static final CsrFirmwareTypeCode APPLICATION = new CsrFirmwareTypeCode(VALUE_APPLICATION);

	private final int value;

	public CsrFirmwareTypeCode(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt8(value);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public boolean isValid() {
		return !this.equals(INVALID);
	}

	@Override
	public int compareTo(final CsrFirmwareTypeCode o) {
		if (o == null) {
			return 1;
		}

		if (this.value == o.value) {
			return 0;
		}

		return this.value > o.value ? 1 : -1;
	}

	@Override
	public String toString() {
		return HexStringUtils.uint8ToHexString(this.value);
	}
}
