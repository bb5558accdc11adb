/*
 * Represents a six-byte hardware address. The constructor accepts exactly six bytes, toString
 * renders them as colon-separated hex, and fromString parses a hex string back into an address.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class SbtDeviceMacAddress extends AbstractSimplePojo {

    public static final int ADDRESS_DATA_SIZE = 6;
    public static final String DEFAULT_HEX_SEPARATOR = ":";

    private final UBytes addrData;

    public SbtDeviceMacAddress(UBytes addrData) throws IllegalArgumentException {
        ArgUtils.assertNotNull(addrData);

        // Any other length, including empty, throws; for example, five bytes gives "invalid size:
        // 5".
        if (addrData.length() != ADDRESS_DATA_SIZE) { throw new IllegalArgumentException("invalid size: " + addrData.length()); }
        this.addrData = addrData;
    }

    public UBytes getData() { return addrData; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addrData.length(); i++) {
            // A separator goes before every byte except the first, so six bytes produce five
            // colons.
            if (i > 0) { sb.append(DEFAULT_HEX_SEPARATOR); }
            sb.append(HexStringUtils.uint8ToSimpleHexString(addrData.get(i)));
        }
        return sb.toString();
    }

    public static SbtDeviceMacAddress fromString(String macAddress) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(macAddress);
        // The expected size is passed to the parser, and the constructor still rejects any result
        // that is not six bytes long.
        byte[] data = HexStringUtils.hexStringToByteArr(macAddress, ADDRESS_DATA_SIZE);
        return new SbtDeviceMacAddress(UBytes.createUnsafe(data));
    }

}
