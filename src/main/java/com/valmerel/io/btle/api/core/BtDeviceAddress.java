/*
 * Immutable six-byte Bluetooth device address held as UBytes. Both constructors reject any other
 * length, and fromString parses hex text into an address. toString prints the bytes as
 * colon-separated hex, and ordering is delegated to UBytes.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Represents BT device address
 */
public class BtDeviceAddress extends AbstractSimplePojo implements Comparable<BtDeviceAddress> {
    public static final int ADDRESS_DATA_SIZE = 6;
    public static final String DEFAULT_HEX_SEPARATOR = ":";

    /**
     * All bytes zero; ADDRESS_NONE below has every byte set to 0xFF.
     */
    public static final BtDeviceAddress ADDRESS_ANY = fromString("00:00:00:00:00:00");

    public static final BtDeviceAddress ADDRESS_NONE = fromString("FF:FF:FF:FF:FF:FF");

    /* address data */
    private final UBytes addrData;

    public BtDeviceAddress(byte[] addrDataBytes) throws IllegalArgumentException {
        ArgUtils.assertNotNull(addrDataBytes);

        if (addrDataBytes.length != ADDRESS_DATA_SIZE) {
            throw new IllegalArgumentException("invalid size: " + addrDataBytes.length);
        }

        // The byte[] form is wrapped through UBytes.create, whereas the UBytes constructor keeps
        // the passed instance as it is.
        this.addrData = UBytes.create(addrDataBytes);
    }

    public BtDeviceAddress(UBytes addrData) throws IllegalArgumentException {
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
    public int compareTo(BtDeviceAddress rhs) {
        // A null argument sorts before this address.
        return rhs == null? 1 : addrData.compareTo(rhs.addrData);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Each byte becomes a hex pair, with the separator placed only between bytes.
        for (int i = 0; i < addrData.length(); ++i) {
            if (i > 0) {
                builder.append(DEFAULT_HEX_SEPARATOR);
            }
            builder.append(HexStringUtils.uint8ToSimpleHexString(addrData.get(i)));
        }

        return builder.toString();
    }

    public static BtDeviceAddress fromString(String hexStr) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(hexStr);
        // The expected size is passed to the hex parser, and the constructor enforces six bytes
        // again.
        return new BtDeviceAddress(HexStringUtils.hexStringToByteArr(hexStr, ADDRESS_DATA_SIZE));
    }
}
