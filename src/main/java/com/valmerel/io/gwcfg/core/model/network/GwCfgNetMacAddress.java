package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Immutable six-byte MAC address, ordered by its raw bytes.
 */
public class GwCfgNetMacAddress extends AbstractSimplePojo implements Comparable<GwCfgNetMacAddress> {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final int ADDRESS_DATA_SIZE = 6;
    public static final String DEFAULT_HEX_SEPARATOR = ":";

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    private final UBytes addrData;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Create a new MAC address for given data.
     * 
     * @param addressBytes address bytes (big endian orders bytes, array MUST contain exactly
     *            {@link #ADDRESS_DATA_SIZE} byte values).
     */
    public GwCfgNetMacAddress(byte[] addressBytes) throws IllegalArgumentException {
        ArgUtils.assertNotNull(addressBytes);
        // Exactly six bytes. Any other length throws here.
        if (addressBytes.length != ADDRESS_DATA_SIZE) {
            throw new IllegalArgumentException("invalid size: " + addressBytes.length);
        }

        this.addrData = UBytes.create(addressBytes);
    }

    /**
     * Create a new MAC address for given byte array.
     * 
     * @param addrData address bytes (big endian orders bytes, array MUST contain exactly
     *            {@link #ADDRESS_DATA_SIZE} byte values).
     */
    public GwCfgNetMacAddress(UBytes addrData) throws IllegalArgumentException {
        ArgUtils.assertNotNull(addrData);
        if (addrData.length() != ADDRESS_DATA_SIZE) {
            throw new IllegalArgumentException("invalid size: " + addrData.length());
        }

        this.addrData = addrData;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return address data. Byte in big endian order. */
    public UBytes getData() {
        return this.addrData;
    }

    // --------------------------------------------------------------------------
    // public methods
    // --------------------------------------------------------------------------

    /** Compares the address data of the two address objects. */
    @Override
    public int compareTo(GwCfgNetMacAddress other) {
        // A null other compares as smaller, so non-null addresses sort after null.
        if (other == null)
            return 1;

        return this.addrData.compareTo(other.addrData);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.addrData.length(); i++) {
            if (i > 0) {
                // Colons separate the segments, so six bytes give six hex fields and five
                // separators.
                sb.append(DEFAULT_HEX_SEPARATOR);
            }
            sb.append(HexStringUtils.uint8ToSimpleHexString(this.addrData.get(i)));
        }

        return sb.toString();
    }

    // --------------------------------------------------------------------------
    // Factory functions
    // --------------------------------------------------------------------------

    /**
     * Create MAC address form given string.
     * 
     * @param addressString string to parse.
     * @return new {@link GwCfgNetMacAddress} instance.
     * @exception IllegalArgumentException on invalid string.
     */
    public static GwCfgNetMacAddress fromString(String addressString) throws IllegalArgumentException {
        // Null or empty input is rejected before hex parsing.
        ArgUtils.assertStringNotEmpty(addressString);

        // try to parse
        byte[] addressBytes = HexStringUtils.hexStringToByteArr(addressString, ADDRESS_DATA_SIZE);
        // The constructor checks again that six bytes came back. Unlike the IP parsers, errors
        // from hexStringToByteArr pass through without wrapping.
        return new GwCfgNetMacAddress(addressBytes);
    }

}
