/*
 * Declares what a client can do on one open gateway link: check and close the connection, ping it,
 * log in and out with a password, read system data, reboot, and manage network interfaces and
 * Wi-Fi. Every request comes as a pair. The blocking method throws InterruptedException and
 * ArgoGatewayIoException itself. Its Async twin returns a Future instead, and getIoFutureResult
 * waits on that Future and raises the same failure. Where a request takes an argument, the Async
 * form also declares IllegalArgumentException, so a bad argument can be refused when the call is
 * made rather than through the future.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;

import java.util.concurrent.Future;

/**
 * A connected Argo gateway: authentication, system information and network configuration.
 *
 * <p>Each operation has a blocking form and an <code>*Async</code> form that returns the
 * i/o future; {@link #getIoFutureResult(Future)} waits for such a future.
 */
public interface ArgoGateway {

    ArgoGwBtAddress getGatewayBtAddress();

    /**
     * Declares no checked exception, unlike the request methods below, so reading it cannot report
     * an i/o failure.
     */
    int getAttMtu();

    boolean isConnected();

    /**
     * Unlike the other blocking calls, this one declares no ArgoGatewayIoException, and its
     * outcome comes back as the boolean result.
     */
    boolean disconnect() throws InterruptedException;

    Future<Boolean> disconnectAsync();

    <R> R getIoFutureResult(Future<R> _ioFuture) throws IllegalArgumentException, ArgoGatewayIoException;

    /**
     * Returns a boolean and can also throw ArgoGatewayIoException, so a caller must handle both a
     * false answer and a failed exchange.
     */
    boolean ping() throws ArgoGatewayIoException, InterruptedException;

    Future<Boolean> pingAsync();

    /**
     * The password is checked as an argument, so a rejected value raises IllegalArgumentException
     * before any i/o failure code applies.
     */
    void performAuthLogin(String _authPassword) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<Void> performAuthLoginAsync(String _authPassword) throws IllegalArgumentException;

    void performAuthLogout() throws ArgoGatewayIoException, InterruptedException;

    Future<Void> performAuthLogoutAsync() throws IllegalArgumentException;

    ArgoGwAuthState getAuthState() throws ArgoGatewayIoException, InterruptedException;

    Future<ArgoGwAuthState> getAuthStateAsync() throws IllegalArgumentException;

    /**
     * Callers tell apart the ways a password change can fail through the failure code of the
     * thrown ArgoGatewayIoException.
     */
    void changeAuthPassword(String _oldAuthPassword, String _newAuthPassword) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<Void> changeAuthPasswordAsync(String _oldAuthPassword, String _newAuthPassword) throws IllegalArgumentException;

    ArgoGwSysBackendInfo getSystemBackendInfo() throws ArgoGatewayIoException, InterruptedException;

    Future<ArgoGwSysBackendInfo> getSystemBackendInfoAsync();

    ArgoGwSysDeviceInfo getSystemDeviceInfo() throws ArgoGatewayIoException, InterruptedException;

    Future<ArgoGwSysDeviceInfo> getSystemDeviceInfoAsync();

    /**
     * No argument is taken, so neither form declares IllegalArgumentException.
     */
    void triggerSystemReboot() throws ArgoGatewayIoException, InterruptedException;

    Future<Void> triggerSystemRebootAsync();

    ArgoGwNetInterfaceInfo[] getNetInterfaces() throws ArgoGatewayIoException, InterruptedException;

    Future<ArgoGwNetInterfaceInfo[]> getNetInterfacesAsync();

    void triggerNetWifiScan(String _intfName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<Void> triggerNetWifiScanAsync(String _intfName) throws IllegalArgumentException;

    ArgoGwNetWifiScanResult[] getNetWifiScanResults(String _intfName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<ArgoGwNetWifiScanResult[]> getNetWifiScanResultsAsync(String _intfName) throws IllegalArgumentException;

    ArgoGwNetWifiStatus getNetWifiStatus(String _intfName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<ArgoGwNetWifiStatus> getNetWifiStatusAsync(String _intfName) throws IllegalArgumentException;

    /**
     * The config argument is built with ArgoGatewayModelMgr.createNetInterfaceCfgBuilder.
     */
    void setNetInterfaceCfg(ArgoGwNetInterfaceCfg _intfCfg) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;

    Future<Void> setNetInterfaceCfgAsync(ArgoGwNetInterfaceCfg _intfCfg) throws IllegalArgumentException;
}
