/*
 * Exposes the gateway's configuration commands (core, authentication, network, Wi-Fi and system)
 * as typed methods. The constructor asks the spec factory once for one spec per command and keeps
 * them in final fields; each public method then passes the matching spec and a payload to the
 * shared execution strategy and returns its decoded result. Commands without input pass
 * GwCfgEmpty.INSTANCE as the payload. Only the reboot command does anything after the exchange: it
 * disconnects the strategy's connection.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgEmpty;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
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

public class DefaultGwCfgClientCmdHandler implements IGwCfgClientCmdHandler {

    /**
     * Every command goes through this one strategy, so all of them share its connection, timeout
     * and error mapping.
     */
    protected final IGwCfgClientCmdExecutionStrategy cmdExecutionStrategy;

    // core cmd specs
    protected final IGwCfgCmdSpec<GwCfgEmpty, String[]> coreGetSupportedCommandsCmdSpec;

    /**
     * Each spec's type parameters tie the payload type to the result type; GwCfgEmpty on either
     * side marks a command with no input or no meaningful output.
     */
    protected final IGwCfgCmdSpec<GwCfgAuthLoginRequest, GwCfgEmpty> authLoginCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> authLogoutCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgAuthState> authGetStateCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgAuthPwdChangeRequest, GwCfgEmpty> authChangePasswordCmdSpec;

    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgNetInterfaceInfo[]> networkGetInterfacesCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgNetInterfaceCfg, GwCfgEmpty> networkSetInterfaceCfgCmdSpec;
    /**
     * The Wi-Fi specs take the interface name as a plain String payload.
     */
    protected final IGwCfgCmdSpec<String, GwCfgNetWifiScanResult[]> networkWifiGetScanResultsCmdSpec;
    protected final IGwCfgCmdSpec<String, GwCfgNetWifiStatus> networkWifiGetStatusCmdSpec;
    protected final IGwCfgCmdSpec<String, GwCfgEmpty> networkWifiTriggerScanCmdSpec;

    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysBackendInfo> sysGetBackendInfoCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysDeviceInfo> sysGetDeviceInfoCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysTimeInfo> sysGetTimeCmdSpec;
    /**
     * Setting the time also yields a GwCfgSysTimeInfo decoded from the reply, the same result type
     * as the get-time spec.
     */
    protected final IGwCfgCmdSpec<GwCfgTimestamp, GwCfgSysTimeInfo> sysSetTimeCmdSpec;
    protected final IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> sysTriggerRebootCmdSpec;

    public DefaultGwCfgClientCmdHandler(final IGwCfgClientCmdExecutionStrategy cmdExecutionStrategy, final IGwCfgCmdSpecFactory factory)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(factory);

        this.cmdExecutionStrategy = cmdExecutionStrategy;

        // Specs are created eagerly here, so a factory failure surfaces at construction rather
        // than on the first command, and each spec instance is reused for every call.
        coreGetSupportedCommandsCmdSpec = factory.createCoreGetSupportedCommandsCmdSpec();

        // create auth cmd specs
        authLoginCmdSpec = factory.createAuthLoginCmdSpec();
        authLogoutCmdSpec = factory.createAuthLogoutCmdSpec();
        authGetStateCmdSpec = factory.createAuthGetStateCmdSpec();
        authChangePasswordCmdSpec = factory.createAuthChangePasswordCmdSpec();

        // create network cmd specs
        networkGetInterfacesCmdSpec = factory.createNetworkGetInterfacesCmdSpec();
        networkSetInterfaceCfgCmdSpec = factory.createNetworkSetInterfaceCfgCmdSpec();
        networkWifiGetScanResultsCmdSpec = factory.createNetworkWifiGetScanResultsCmdSpec();
        networkWifiGetStatusCmdSpec = factory.createNetworkWifiGetStatusCmdSpec();
        networkWifiTriggerScanCmdSpec = factory.createNetworkWifiTriggerScanCmdSpec();

        // create sys cmd specs
        sysGetBackendInfoCmdSpec = factory.createSystemGetBackendInfoCmdSpec();
        sysGetDeviceInfoCmdSpec = factory.createSystemGetDeviceInfoCmdSpec();
        sysGetTimeCmdSpec = factory.createSystemGetTimeCmdSpec();
        sysSetTimeCmdSpec = factory.createSystemSetTimeCmdSpec();
        sysTriggerRebootCmdSpec = factory.createSystemTriggerRebootCmdSpec();
    }

    @Override
    public IGwCfgClientCmdExecutionStrategy getCmdExecutionStrategy() {

        return cmdExecutionStrategy;
    }

    @Override
    public GwCfgNetInterfaceInfo[] getNetworkInterfaces() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // GwCfgEmpty.INSTANCE only satisfies the typed signature; whether it is encoded depends on
        // the spec's hasRequestPayload().
        return cmdExecutionStrategy.execAndProcessCmd(networkGetInterfacesCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public void triggerNetworkWifiScan(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // The decoded result, if any, is discarded; only success or an exception matters to the
        // caller.
        cmdExecutionStrategy.execAndProcessCmd(networkWifiTriggerScanCmdSpec, ifName);
    }

    @Override
    public GwCfgNetWifiScanResult[] getNetworkWifiScanResults(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // A null ifName is rejected by the strategy only if this spec reports a request payload,
        // and then it surfaces as IllegalArgumentException.
        return cmdExecutionStrategy.execAndProcessCmd(networkWifiGetScanResultsCmdSpec, ifName);
    }

    @Override
    public GwCfgNetWifiStatus getNetworkWifiStatus(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        return cmdExecutionStrategy.execAndProcessCmd(networkWifiGetStatusCmdSpec, ifName);
    }

    @Override
    public void setNetworkInterfaceCfg(final GwCfgNetInterfaceCfg cfg) throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // As with the other void commands the returned value is ignored; a command error arrives
        // as GwCfgClientCmdFailureException.
        cmdExecutionStrategy.execAndProcessCmd(networkSetInterfaceCfgCmdSpec, cfg);
    }

    @Override
    public String[] getCoreSupportedCmds() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // Returns the command names decoded by the spec's response codec, or null if the spec
        // declares no response payload.
        return cmdExecutionStrategy.execAndProcessCmd(coreGetSupportedCommandsCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public GwCfgSysBackendInfo getSystemBackendInfo() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        return cmdExecutionStrategy.execAndProcessCmd(sysGetBackendInfoCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public GwCfgSysDeviceInfo getSystemDeviceInfo() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        return cmdExecutionStrategy.execAndProcessCmd(sysGetDeviceInfoCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public GwCfgSysTimeInfo getSystemTime() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        return cmdExecutionStrategy.execAndProcessCmd(sysGetTimeCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public GwCfgSysTimeInfo setSystemTime(final GwCfgTimestamp timestamp)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // The timestamp is checked here whatever the spec reports, so a null fails before the
        // command channel is touched.
        ArgUtils.assertNotNull(timestamp);

        return cmdExecutionStrategy.execAndProcessCmd(sysSetTimeCmdSpec, timestamp);
    }

    @Override
    public void triggerSystemReboot() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // If this throws, the disconnect below is skipped; a not-connected error has already
        // disconnected the connection inside the strategy.
        cmdExecutionStrategy.execAndProcessCmd(sysTriggerRebootCmdSpec, GwCfgEmpty.INSTANCE);

        // a successful reboot should invalidate the current client connection
        cmdExecutionStrategy.getConnection().disconnect();
    }

    @Override
    public void performAuthLogin(final String password)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // The password is wrapped into a login request before encoding, so the strategy's null
        // check sees the wrapper, never the raw password.
        cmdExecutionStrategy.execAndProcessCmd(authLoginCmdSpec, new GwCfgAuthLoginRequest(password));
    }

    @Override
    public void performAuthLogout() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // Only the placeholder payload is sent, and nothing is cleared on the client side here
        // after logout.
        cmdExecutionStrategy.execAndProcessCmd(authLogoutCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public GwCfgAuthState getAuthState() throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        return cmdExecutionStrategy.execAndProcessCmd(authGetStateCmdSpec, GwCfgEmpty.INSTANCE);
    }

    @Override
    public void changeAuthPassword(final GwCfgAuthPwdChangeRequest request)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        // Checked up front as in setSystemTime, so a null request fails before any I/O.
        ArgUtils.assertNotNull(request);

        cmdExecutionStrategy.execAndProcessCmd(authChangePasswordCmdSpec, request);
    }
}
