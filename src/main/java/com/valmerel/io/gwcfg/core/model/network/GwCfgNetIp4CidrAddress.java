package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * This class represents an IP v4 address for given netmask (CIDR format) that has either assigned
 * to a host or belongs to a network.
 */
public class GwCfgNetIp4CidrAddress extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final int PREFIX_LENGTH_MIN = 0;
    /**
     * Inclusive prefix bounds: 0 covers the whole address space, 32 a single host.
     */
    public static final int PREFIX_LENGTH_MAX = 32;

    public static final String DEFAULT_CIDR_SEPARATOR = "/";
    public static final GwCfgNetIp4CidrAddress DEFAULT = new GwCfgNetIp4CidrAddress(GwCfgNetIp4Address.DEFAULT, PREFIX_LENGTH_MAX);

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    private final GwCfgNetIp4Address address;
    private final int prefixLength;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Create IP4 CIDR address.
     * 
     * @param address
     * @param prefixLength
     * @throws IllegalArgumentException
     */
    public GwCfgNetIp4CidrAddress(GwCfgNetIp4Address address, int prefixLength) throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        ArgUtils.assertInRange(prefixLength, PREFIX_LENGTH_MIN, PREFIX_LENGTH_MAX);

        this.address = address;
        this.prefixLength = prefixLength;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return address part of the CIDR. */
    public GwCfgNetIp4Address getAddress() {
        return this.address;
    }

    /** @return prefix length part of the CIDR. */
    public int getPrefixLength() {
        return this.prefixLength;
    }

    // --------------------------------------------------------------------------
    // public methods
    // --------------------------------------------------------------------------

    @Override
    public String toString() {
        // Produces the same "a.b.c.d/n" form that fromString reads back.
        return this.address.toString() + DEFAULT_CIDR_SEPARATOR + this.prefixLength;
    }

    // --------------------------------------------------------------------------
    // Factory functions
    // --------------------------------------------------------------------------

    /**
     * Create IP4 CIDR address form given string.
     * 
     * @param addressString string to parse.
     * @return new {@link GwCfgNetIp4CidrAddress} instance.
     * @exception IllegalArgumentException on invalid string.
     */
    public static GwCfgNetIp4CidrAddress fromString(String addressString) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(addressString);

        // split into two parts
        String[] segments = addressString.split("/");
        if (segments.length != 2) {
            throw new IllegalArgumentException("invalid IP4 CIDR address: '" + addressString + "'");
        }

        // try to parse
        try {
            GwCfgNetIp4Address address = GwCfgNetIp4Address.fromString(segments[0]);
            int prefixLength = Integer.parseInt(segments[1]);

            return new GwCfgNetIp4CidrAddress(address, prefixLength);
        }
        catch (RuntimeException e) {
            // Address, number and range failures all arrive here and become one
            // IllegalArgumentException carrying the full input.
            throw new IllegalArgumentException("invalid IP4 CIDR address: '" + addressString + "'", e);
        }

    }

}
