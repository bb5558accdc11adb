/*
 * Immutable six-byte MAC address kept as a UBytes. It prints as hex bytes joined by colons and can
 * be parsed back from that form. Addresses order by their byte data through UBytes.compareTo. Two
 * constants, INVALID and BROADCAST, are built by parsing at class load.
 */
package com.valmerel.io.csr.core.model.common;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrMacAddress extends AbstractSimplePojo implements Comparable<CsrMacAddress> {
	public final static int ADDRESS_DATA_SIZE = 6;

	public final static String DEFAULT_HEX_SEPARATOR = ":";

	/**
	 * Both constants go through fromString, so a parse failure here would stop the class from
	 * loading.
	 */
	public final static CsrMacAddress INVALID = fromString("00:00:00:00:00:00");
	public final static CsrMacAddress BROADCAST = fromString("FF:FF:FF:FF:FF:FF");

	private final UBytes addrData;

	public CsrMacAddress(byte[] addrData) throws IllegalArgumentException {
		super();

		ArgUtils.assertNotNull(addrData);
		if (addrData.length != ADDRESS_DATA_SIZE) {
			throw new IllegalArgumentException("invalid size: " + addrData.length);
		}

		// The byte-array constructor goes through UBytes.create, while the UBytes constructor
		// below keeps the given instance as it is.
		this.addrData = UBytes.create(addrData);
	}

	public CsrMacAddress(UBytes addrData) throws IllegalArgumentException {
		super();

		ArgUtils.assertNotNull(addrData);
		if (addrData.length() != ADDRESS_DATA_SIZE) {
			throw new IllegalArgumentException("invalid size: " + addrData.length());
		}

		this.addrData = addrData;
	}

	public UBytes getData() {
		return addrData;
	}

	@Override
	public int compareTo(CsrMacAddress o) {
		// A null argument sorts before any address.
		if (o == null) return 1;

		return this.addrData.compareTo(o.addrData);
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		// Each byte is written as hex, with the separator placed only between bytes. Six bytes
		// therefore give five colons.
		for (int i = 0; i < addrData.length(); i++) {
			if (i > 0) {
				result.append(DEFAULT_HEX_SEPARATOR);
			}

			result.append(HexStringUtils.uint8ToSimpleHexString(addrData.get(i)));
		}

		return result.toString();
	}

	public static CsrMacAddress fromString(String addrStr) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(addrStr);

		// The expected size of six is passed to the parser, and the constructor checks the length
		// again.
		byte[] data = HexStringUtils.hexStringToByteArr(addrStr, ADDRESS_DATA_SIZE);

		return new CsrMacAddress(data);
	}

}
