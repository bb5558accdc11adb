/*
 * Typed client API over the GwCfg commands: one blocking method per command, grouped into
 * authentication, network interfaces and Wi-Fi, and system info, time and reboot. Only methods
 * that take an argument declare IllegalArgumentException. Every method can fail with
 * GwCfgClientNotConnectedException when the connection is not connected, with
 * GwCfgClientCmdException when the command itself fails, and with InterruptedException while it
 * waits for the answer.
 */
package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysTimeInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

/**
 * The GwCfg commands, one method each. Every method blocks until the gateway answered.
 */
public interface IGwCfgClientCmdHandler {

    /**
     * This is the strategy the handler's commands run on; handlers created from the same strategy
     * therefore share its connection and context.
     */
    IGwCfgClientCmdExecutionStrategy getCmdExecutionStrategy();

    String[] getCoreSupportedCmds() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * The password is the command's only input; a rejected login surfaces as
     * GwCfgClientCmdException, and an unusable argument surfaces as IllegalArgumentException.
     */
    void performAuthLogin(String password)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    void performAuthLogout() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgAuthState getAuthState() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    void changeAuthPassword(GwCfgAuthPwdChangeRequest request)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgNetInterfaceInfo[] getNetworkInterfaces() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    void setNetworkInterfaceCfg(GwCfgNetInterfaceCfg cfg)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Each of the Wi-Fi methods takes the name of the interface to act on, and an invalid name is
     * reported through IllegalArgumentException.
     */
    void triggerNetworkWifiScan(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgNetWifiScanResult[] getNetworkWifiScanResults(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgNetWifiStatus getNetworkWifiStatus(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgSysBackendInfo getSystemBackendInfo() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgSysDeviceInfo getSystemDeviceInfo() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    GwCfgSysTimeInfo getSystemTime() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Unlike the other setters, this one returns a value: a GwCfgSysTimeInfo decoded from the
     * gateway's answer.
     */
    GwCfgSysTimeInfo setSystemTime(GwCfgTimestamp timestamp)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Reboots the gateway; on success the connection is disconnected.
     */
    void triggerSystemReboot() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;
}
