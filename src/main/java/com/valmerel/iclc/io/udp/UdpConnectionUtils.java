/*
 * Static helpers for UDP networking: building fixed IPv4 addresses, resolving socket addresses,
 * looking up an interface's broadcast address and MTU from one of its local addresses, and
 * printing connection and interface details to a stream. Each lookup starts from
 * NetworkInterface.getByInetAddress, so it only finds an interface when the address belongs to
 * this host. The dump methods keep printing after a per-field failure, writing the exception text
 * in place of the value. No state is shared; every method is static and the class cannot be
 * instantiated.
 */
package com.valmerel.iclc.io.udp;

import com.valmerel.iclc.io.udp.conn.IUdpConnection;
import com.valmerel.iclc.io.udp.conn.IUdpConnectionInfoProvider;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.net.NetUtils;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public final class UdpConnectionUtils {
    public static InetAddress getWildcardAddress() {
        try {
            final byte[] address = new byte[4];
            Arrays.fill(address, (byte) 0x00);
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InetAddress getLoopbackAddress() {
        try {
            final byte[] address = new byte[] { 127, 0, 0, 1 };
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InetAddress getLimitedBroadcastAddress()
            throws IllegalStateException {
        try {
            final byte[] address = new byte[4];
            Arrays.fill(address, (byte) 0xFF);
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the argument unchanged when already resolved; otherwise performs a DNS lookup of the
     * host name and keeps the port, letting UnknownHostException propagate.
     */
    public static InetSocketAddress getResolvedAddress(InetSocketAddress address)
            throws IllegalArgumentException, UnknownHostException {
        ArgUtils.assertNotNull(address);

        return (!address.isUnresolved() ? address :
                new InetSocketAddress(
                        InetAddress.getByName(address.getHostName()),
                        address.getPort()));
    }

    /**
     * Returns null in two cases: no local interface owns the address, or the owning interface
     * lists no entry for that exact address.
     */
    public static InetAddress getBroadcastAddress(InetAddress address)
            throws IllegalArgumentException, SocketException {
        ArgUtils.assertNotNull(address);

        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
        if (networkInterface == null)
            return null;

        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
            // Only the entry whose address equals the argument counts, because one interface may
            // carry several addresses with different subnets; getBroadcast itself returns null for
            // IPv6 entries.
            if (address.equals(interfaceAddress.getAddress()))
                return interfaceAddress.getBroadcast();
        }
        return null;
    }

    /**
     * An unresolved socket address has no InetAddress, so the overload below receives null and
     * rejects it.
     */
    public static int getMTU(InetSocketAddress address)
            throws UdpIOException {
        ArgUtils.assertNotNull(address);

        return getMTU(address.getAddress());
    }

    public static int getMTU(InetAddress address)
            throws UdpIOException {
        ArgUtils.assertNotNull(address);

        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
            // Turning a missing interface into an IOException lets the single catch below wrap
            // both this case and SocketException as UdpIOException.
            if (networkInterface == null)
                throw new IOException("failed to retrieve network interface");

            return networkInterface.getMTU();
        } catch (IOException e) {
            throw new UdpIOException("failed to retrieve MTU", e);
        }
    }

    /**
     * IUdpConnection is passed where an IUdpConnectionInfoProvider is expected, so this overload
     * prints the same report to standard output.
     */
    public static void dumpConnectionInfo(IUdpConnection connection) {
        dumpConnectionInfo(connection, System.out);
    }

    public static void dumpConnectionInfo(
            IUdpConnectionInfoProvider udpConn, PrintStream ps)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(udpConn);
        ArgUtils.assertNotNull(ps);

        ps.println("** UDP connection info: **");
        // Any failure while querying addresses prints its stack trace to the same stream, and the
        // footer line is still written.
        try {
            /* query connection info */
            ps.println("- bound to (local) address: " + udpConn.getLocalAddress());
            ps.println("- connected to (remote) address: " + udpConn.getRemoteAddress());
        } catch (Exception e) {
            e.printStackTrace(ps);
        }
        ps.println("**************************************");
    }

    public static void dumpNetworkInterfaces(PrintStream ps)
            throws IllegalArgumentException, SocketException {
        ArgUtils.assertNotNull(ps);
        // Each interface block is followed by a blank line to separate entries.
        Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        while (nis.hasMoreElements()) {
            dumpNetworkInterface(nis.nextElement(), ps);
            ps.println();
        }
    }

    public static void dumpNetworkInterface(
            NetworkInterface networkInterface, PrintStream ps)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(ps);

        // A null interface prints a marker instead of failing, so callers may pass a lookup result
        // directly.
        if (networkInterface == null) {
            ps.println("[NULL]");
            return;
        }
        ps.println("name: " + networkInterface.getName()
                + " (" + networkInterface.getDisplayName() + ")");

        try {
            ps.println("MTU: " + networkInterface.getMTU());
        } catch (SocketException e) {
            ps.println("MTU: N/A" + " (" + e.toString() + ")");
        }

        // Catching any exception here also covers the formatting helper, so a missing or
        // unreadable hardware address prints N/A and the address list is still printed.
        try {
            byte[] hwAddressData = networkInterface.getHardwareAddress();
            ps.println("MAC: " + NetUtils.macAddressDataToString(hwAddressData));
        } catch (Exception e) {
            ps.println("MAC: N/A" + " (" + e.toString() + ")");
        }

        List<InterfaceAddress> interfaceAddresses =
                networkInterface.getInterfaceAddresses();
        if (interfaceAddresses.isEmpty()) {
            ps.println("addresses: -NONE-");
        } else {
            ps.println("addresses: (address/netmask_length [broadcast_address])");
            for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                // InterfaceAddress.toString yields the address/prefix [broadcast] form announced
                // in the header above.
                ps.println("* " + interfaceAddress);
            }
        }
    }


    /**
     * Private constructor: only static use is intended.
     */
    private UdpConnectionUtils() {/* NOP */}
}
