package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class represents an IP v4 address that has either assigned to a host or belongs to a
 * network.
 */
public class GwCfgNetIp4Address extends AbstractSimplePojo implements Comparable<GwCfgNetIp4Address> {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final int ADDRESS_DATA_SIZE = 4;
    public static final String DEFAULT_NUM_SEPARATOR = ".";
    public static final GwCfgNetIp4Address DEFAULT = new GwCfgNetIp4Address(new byte[] { 0, 0, 0, 0 });

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    private final UBytes addrData;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Create a new IP4 address for given data.
     * 
     * @param addressBytes address bytes (big endian orders bytes)
     * @CARE array MUST contain exactly {@link #ADDRESS_DATA_SIZE} byte values.
     */
    public GwCfgNetIp4Address(byte[] addressBytes) throws IllegalArgumentException {
        ArgUtils.assertNotNull(addressBytes);
        // Exactly four bytes. A shorter or longer array fails here, not later in toString or
        // toInetAddress.
        if (addressBytes.length != ADDRESS_DATA_SIZE) {
            throw new IllegalArgumentException("invalid size: " + addressBytes.length);
        }

        this.addrData = UBytes.create(addressBytes);
    }

    /**
     * Create a new IP4 address for given byte array.
     * 
     * @param addrData address bytes.
     * @CARE array MUST contain exactly {@link #ADDRESS_DATA_SIZE} byte values.
     */
    public GwCfgNetIp4Address(UBytes addrData) throws IllegalArgumentException {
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
    public int compareTo(GwCfgNetIp4Address other) {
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
                sb.append(DEFAULT_NUM_SEPARATOR);
            }
            // The mask keeps each segment in 0..255, so a stored byte of -56 prints as 200.
            sb.append(this.addrData.get(i) & 0xFF);
        }

        return sb.toString();
    }

    public InetAddress toInetAddress() throws UnknownHostException {
        // The constructors guarantee exactly four bytes, so the JDK builds an IPv4 address without
        // a host lookup.
        return InetAddress.getByAddress(this.addrData.toArray());
    }

    // --------------------------------------------------------------------------
    // Factory functions
    // --------------------------------------------------------------------------

    /**
     * Create IP4 address form given string.
     * 
     * @param addressString string to parse.
     * @return new {@link GwCfgNetIp4Address} instance.
     * @exception IllegalArgumentException on invalid string.
     */
    public static GwCfgNetIp4Address fromString(String addressString) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(addressString);

        // split into four segments
        String[] segments = addressString.split("\\.");
        // The dot is escaped because split takes a regex. Exactly four segments are required, so
        // "10.0.0" fails.
        if (segments.length != ADDRESS_DATA_SIZE) {
            throw new IllegalArgumentException("invalid IP4 address: '" + addressString + "'");
        }

        // try to parse
        try {
            byte[] addrBytes = new byte[ADDRESS_DATA_SIZE];
            for (int i = 0; i < ADDRESS_DATA_SIZE; i++) {
                int addrValue = Integer.parseInt(segments[i]);
                // Range is 0..255 inclusive, so both "256" and "-1" fail here.
                ArgUtils.assertInRange(addrValue, 0, 255);
                // Values above 127 are stored as negative bytes, e.g. 200 becomes -56. toString
                // restores the unsigned value.
                addrBytes[i] = (byte) addrValue;
            }
            return new GwCfgNetIp4Address(addrBytes);
        }
        catch (RuntimeException e) {
            // Parse and range failures are rethrown as one IllegalArgumentException that names the
            // whole input and keeps the original as cause.
            throw new IllegalArgumentException("invalid IP4 address: '" + addressString + "'", e);
        }

    }
}
