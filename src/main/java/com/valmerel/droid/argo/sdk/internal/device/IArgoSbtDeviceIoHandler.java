/*
 * Defines the SimplyBT i/o contract for one connected device. It connects and disconnects, reads
 * or exchanges the info server record, and hands out command handlers split by feature level and
 * by master or normal role. It also provides model adapters for configuration, device, log, user,
 * fingerprint, time profile and VFU data. Device work runs as Callable tasks submitted through
 * submitIoTask and awaited with doWaitIoFutureDone, which declares ArgoDeviceIoException and
 * InterruptedException. Firmware update also reaches the CSR and NRF DFU handlers from here.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.IArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * SimplyBT i/o of a connected device: connection, command handlers, task execution
 * and model adapters.
 */
public interface IArgoSbtDeviceIoHandler {

    IArgoIdentityUserInfo getSelfUserInfo();

    IArgoFwFileProvider getFwFileProvider();

    boolean hasTzConfig();

    /**
     * User list silent mode and firmware update developer mode are mutable flags held by this
     * handler, each with its own getter and setter.
     */
    boolean isUserListSilentMode();

    void setUserListSilentMode(boolean mode);

    boolean isFwUpdDeveloperMode();

    void setFwUpdDeveloperMode(boolean devMode);

    IArgoSbtCfgModelAdapter getCfgModelAdapter();

    IArgoSbtDeviceModelAdapter getDeviceModelAdapter();

    IArgoSbtLogModelAdapter getLogModelAdapter();

    IArgoSbtUserModelAdapter getUserModelAdapter();

    IArgoSbtFingerprintModelAdapter getFingerprintModelAdapter();

    IArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter();

    IArgoSbtVfuProfileModelAdapter getVfuProfileModelAdapter();

    /**
     * The notification listener is only handed in through this setter; it has no getter.
     */
    void setNotifListener(ArgoDeviceNotificationListener notifListener);

    /**
     * Lets callers check a password string before calling createLoginPwdFromString, which may
     * throw IllegalArgumentException.
     */
    boolean isLoginPasswordValid(String password);

    SbtOemLoginPwd createLoginPwdFromString(String password) throws IllegalArgumentException;

    int getAttMtu();

    void connect() throws ArgoDeviceConnectException;

    void disconnect();

    boolean isConnected();

    SbtInfoServer getInfoServer();

    /**
     * Answers whether the device reaches a given SbtFeatureLevel; the argument may be rejected
     * with IllegalArgumentException.
     */
    boolean isDeviceFeatureLevelAtLeast(SbtFeatureLevel minFeatureLevel) throws IllegalArgumentException;

    SbtDeviceFwDwnldInfo[] getDeviceFwDwnldInfos();

    /**
     * Unlike getInfoServer, this declares command exceptions, so it can block, be interrupted, or
     * fail when the client is not connected or a command fails.
     */
    SbtInfoServer exchangeInfo() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Command handlers are grouped by level name: Fl0 for firmware update, and Fl2 to Fl5 each in
     * a master and a normal variant.
     */
    ISbtClientFl0FwUpdateCmdHandler getFl0FwUpdateCmdHandler();

    ISbtClientFl2MasterCmdHandler getFl2MasterCmdHandler();

    ISbtClientFl3MasterCmdHandler getFl3MasterCmdHandler();

    ISbtClientFl4MasterCmdHandler getFl4MasterCmdHandler();

    ISbtClientFl5MasterCmdHandler getFl5MasterCmdHandler();

    ISbtClientFl2NormalCmdHandler getFl2NormalCmdHandler();

    ISbtClientFl3NormalCmdHandler getFl3NormalCmdHandler();

    ISbtClientFl4NormalCmdHandler getFl4NormalCmdHandler();

    ISbtClientFl5NormalCmdHandler getFl5NormalCmdHandler();

    /**
     * This is the only getter that declares SbtClientNotConnectedException, so it needs an open
     * connection.
     */
    ISbtClientCfgRawIoHandler getCfgRawIoHandler() throws SbtClientNotConnectedException;

    <R> Future<R> submitIoTask(Callable<R> task) throws IllegalArgumentException;

    <R> R doWaitIoFutureDone(Future<R> ioFuture) throws ArgoDeviceIoException, InterruptedException;

    /**
     * Firmware update reaches first generation devices through the CSR handler and BT5 devices
     * through the NRF DFU handler.
     */
    IArgoCsrDeviceIoHandler getCsrDeviceIoHandler();

    IArgoNrfDfuDeviceIoHandler getNrfDfuDeviceIoHandler();
}
