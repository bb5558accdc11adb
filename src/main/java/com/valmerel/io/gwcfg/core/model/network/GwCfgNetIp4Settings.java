package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * This class is used to validate and store IP v4 settings.
 */
public class GwCfgNetIp4Settings extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final String ASSIGN_TYPE_DHCP = "DHCP";
    /**
     * The constructor does not enforce these constants. It only checks that assignType is
     * non-empty.
     */
    public static final String ASSIGN_TYPE_STATIC = "STATIC";

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** IP assign type. Use {@link #ASSIGN_TYPE_DHCP} or {@link #ASSIGN_TYPE_STATIC} */
    private final String assignType;

    /** IP host address. */
    private final GwCfgNetIp4CidrAddress hostAddress;

    /** IP gateway address. */
    private final GwCfgNetIp4Address gatewayAddress;

    /** DNS server addresses. */
    private final GwCfgNetIp4Address[] dnsServerAdresses;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param assignType the IP assign type. Use {@link #ASSIGN_TYPE_DHCP} or
     *            {@link #ASSIGN_TYPE_STATIC}.
     * @param hostAddress the IP host address.
     * @param gatewayAddress the IP gateway address.
     * @param dnsServerAdresses the DNS server addresses. May be empty.
     * @throws IllegalArgumentException if assignType is null or empty.
     * @throws IllegalArgumentException if hostAddress or gatewayAddress is null.
     * @throws IllegalArgumentException if dnsServerAdresses is null.
     */
    public GwCfgNetIp4Settings(String assignType, GwCfgNetIp4CidrAddress hostAddress, GwCfgNetIp4Address gatewayAddress,
            GwCfgNetIp4Address[] dnsServerAdresses) throws IllegalArgumentException {
        // Any non-empty string is accepted. It is not compared with ASSIGN_TYPE_DHCP or
        // ASSIGN_TYPE_STATIC.
        ArgUtils.assertStringNotEmpty(assignType);
        ArgUtils.assertNotNull(hostAddress);
        // Host and gateway are required for either assign type, so a DHCP configuration still
        // needs values such as the DEFAULT constants.
        ArgUtils.assertNotNull(gatewayAddress);
        // A null array is rejected. An empty array means no DNS servers.
        ArgUtils.assertArrayNotNull(dnsServerAdresses);

        this.assignType = assignType;
        this.hostAddress = hostAddress;
        this.gatewayAddress = gatewayAddress;
        // The array is copied, so later changes to the caller's array do not alter these settings.
        // The address objects themselves are shared.
        this.dnsServerAdresses = dnsServerAdresses.clone();
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /**
     * @return the IP assign type.
     */
    public String getAssignType() {
        return this.assignType;
    }

    /**
     * @return the IP host address.
     */
    public GwCfgNetIp4CidrAddress getHostAddress() {
        return this.hostAddress;
    }

    /**
     * @return the IP gateway address.
     */
    public GwCfgNetIp4Address getGatewayAddress() {
        return this.gatewayAddress;
    }

    /**
     * @return the DNS server addresses. May be empty.
     */
    public GwCfgNetIp4Address[] getDnsServerAdresses() {
        return this.dnsServerAdresses;
    }

}
