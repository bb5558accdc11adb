/*
 * Network helpers: one turns an unresolved socket address into a resolved one or fails, the other
 * formats MAC address bytes as colon-separated hex pairs.
 */
package com.valmerel.iclc.utils.net;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Network address helpers.
 */
public final class NetUtils {

	private NetUtils() {
	}

	/**
	 * @return the address with its host name resolved; one already resolved comes back as it is
	 * @throws UnknownHostException if the host name does not resolve
	 */
	public static InetSocketAddress resolveSocketAddress(final InetSocketAddress inetAddress) throws IllegalArgumentException, UnknownHostException {
		ArgUtils.assertNotNull(inetAddress);
		// An address that is already resolved comes back as the same object, with no lookup.
		if (!inetAddress.isUnresolved()) {
			return inetAddress;
		}
		// Constructing an InetSocketAddress from a host string tries a name lookup. getHostString
		// returns the name as given and triggers no reverse lookup.
		final InetSocketAddress resolved = new InetSocketAddress(inetAddress.getHostString(), inetAddress.getPort());
		// The constructor does not throw when the lookup fails; it leaves the address unresolved.
		// This check turns that into an UnknownHostException.
		if (resolved.isUnresolved()) {
			throw new UnknownHostException(inetAddress.getHostString());
		}
		return resolved;
	}

	/**
	 * @return the MAC address as "0A:1B:2C:3D:4E:5F", or "null" for no data
	 */
	public static String macAddressDataToString(final byte[] macData) {
		if (macData == null) {
			return "null";
		}
		final StringBuilder sb = new StringBuilder();
		// The bytes are not checked against a length of 6. For example, {0x0A, 0x1B} gives
		// "0A:1B", and an empty array gives an empty string.
		for (int i = 0; i < macData.length; i++) {
			if (i > 0) {
				sb.append(':');
			}
			sb.append(HexStringUtils.uint8ToSimpleHexString(macData[i]));
		}
		return sb.toString();
	}
}
