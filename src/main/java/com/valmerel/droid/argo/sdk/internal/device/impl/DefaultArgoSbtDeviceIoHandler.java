/*
 * Wraps a SimplyBT client connection as the device I/O handler. It connects, maps low-level
 * connect failures to connect failure codes, runs the info exchange, and caches the server info,
 * the ATT MTU and a firmware download list in atomic references. Command handlers come from the
 * factory on first use and are then reused, and each lower feature-level getter hands back the one
 * FL5 handler. Call connect and then exchangeInfo before getCfgRawIoHandler and the feature-level
 * checks, since both depend on the stored server info. I/O work runs on the supplied executor, and
 * doWaitIoFutureDone turns every task failure into an ArgoDeviceIoException.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.IArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl2CfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl4CfgRawIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one device session. The info and firmware state lives in atomic references, while the
 * lazily built handlers and mode flags are plain fields.
 */
class DefaultArgoSbtDeviceIoHandler implements IArgoSbtDeviceIoHandler {

    /**
     * The feature level this client announces to the device in exchangeInfo.
     */
    private static final SbtFeatureLevel CLIENT_FEATURE_LEVEL = SbtFeatureLevel.FL_6;

    /**
     * Encoding for login passwords; the 32-byte limit in createLoginPwdFromString counts encoded
     * bytes, not characters.
     */
    private static final Charset PWD_CHARSET = StandardCharsets.UTF_8;

    /**
     * Default ATT-MTU before MTU-XCHNG
     */
    private static final int DEFAULT_ATT_MTU = 23;

    private final IArgoIdentityUserInfo selfUserInfo;

    private final IArgoFwFileProvider fwFileProvider;

    private final IArgoSbtModelAdapterProvider sbtModelAdapterProvider;

    private final ISbtClientConnection sbtClientConnection;

    private final IBtleSlipClientConnectionInfoProvider btleConnInfoProvider;

    private final ISbtClientCmdHandlerFactory sbtClientCmdHandlerFactory;

    private final ExecutorService deviceIoService;

    /**
     * Supplied by the caller and possibly shared, so setNotifListener replaces the listener for
     * every holder of this reference.
     */
    private final AtomicReference<ArgoDeviceNotificationListener> notifListenerRef;

    /**
     * Server info from the last successful exchangeInfo, null before that; doDisconnectCleanup
     * does not clear it, so it survives a disconnect.
     */
    private final AtomicReference<SbtInfoServer> sbtInfoServerRef = new AtomicReference<>(null);

    /**
     * Firmware download entries built in doExchangeFwDownloadInfo; null when the device reported
     * no firmware info.
     */
    private final AtomicReference<SbtDeviceFwDwnldInfo[]> sbtFwDwnldInfoArrRef = new AtomicReference<>(null);

    /**
     * Starts at the default and is reset on every connect; it only changes when a BTLE info
     * provider reports a negotiated value.
     */
    private final AtomicReference<Integer> attMtuRef = new AtomicReference<>(DEFAULT_ATT_MTU);

    /**
     * Created on the first getInfoCmdHandler call and kept for the life of this object.
     */
    private ISbtClientFl0InfoCmdHandler sbtInfoCmdHandler = null;

    private ISbtClientFl0FwUpdateCmdHandler sbtFwUpdateCmdHandler = null;

    /**
     * The single normal-command handler returned for all of FL2 to FL5.
     */
    private ISbtClientFl5NormalCmdHandler sbtNormalCmdHandler = null;

    /**
     * The single master-command handler returned for all of FL2 to FL5.
     */
    private ISbtClientFl5MasterCmdHandler sbtMasterCmdHandler = null;

    /**
     * Built from the device feature level on demand; reset to null whenever the connection is
     * found down so it is rebuilt for the next device info.
     */
    private ISbtClientCfgRawIoHandler sbtCfgRawIoHandler = null;

    private final IArgoCsrDeviceIoHandler csrDeviceIoHandler;

    private final IArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler;

    /**
     * Only stored and returned here; other code reads it through the interface.
     */
    private boolean userListSilentMode = false;

    private boolean fwUpdDeveloperMode = false;

    /**
     * When set, it is sent to the device as part of the next info exchange.
     */
    private SbtTzConfigRawData tzConfigRawData = null;

    /**
     * The BTLE connection info provider is the only argument not checked for null; doConnect skips
     * MTU lookup when it is absent.
     */
    DefaultArgoSbtDeviceIoHandler(
            IArgoIdentityUserInfo selfUserInfo, IArgoFwFileProvider fwFileProvider,
            IArgoSbtModelAdapterProvider sbtModelAdapterProvider,
            ISbtClientConnection sbtClientConnection, IBtleSlipClientConnectionInfoProvider btleConnInfoProvider,
            ISbtClientCmdHandlerFactory sbtClientCmdHandlerFactory, ExecutorService deviceIoService,
            AtomicReference<ArgoDeviceNotificationListener> notifListenerRef,
            IArgoCsrDeviceIoHandler csrDeviceIoHandler, IArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(selfUserInfo);
        ArgUtils.assertNotNull(fwFileProvider);
        ArgUtils.assertNotNull(sbtModelAdapterProvider);
        ArgUtils.assertNotNull(sbtClientConnection);
        ArgUtils.assertNotNull(sbtClientCmdHandlerFactory);
        ArgUtils.assertNotNull(deviceIoService);
        ArgUtils.assertNotNull(notifListenerRef);
        ArgUtils.assertNotNull(csrDeviceIoHandler);
        ArgUtils.assertNotNull(nrfDfuDeviceIoHandler);

        this.selfUserInfo = selfUserInfo;
        this.fwFileProvider = fwFileProvider;
        this.sbtModelAdapterProvider = sbtModelAdapterProvider;
        this.sbtClientConnection = sbtClientConnection;
        this.btleConnInfoProvider = btleConnInfoProvider;
        this.sbtClientCmdHandlerFactory = sbtClientCmdHandlerFactory;
        this.deviceIoService = deviceIoService;
        this.notifListenerRef = notifListenerRef;
        this.csrDeviceIoHandler = csrDeviceIoHandler;
        this.nrfDfuDeviceIoHandler = nrfDfuDeviceIoHandler;
    }

    @Override
    public IArgoIdentityUserInfo getSelfUserInfo() {
        return selfUserInfo;
    }

    @Override
    public IArgoFwFileProvider getFwFileProvider() {
        return fwFileProvider;
    }

    @Override
    public boolean hasTzConfig() {
        // True once time zone data was set through setTzConfigRawData.
        return (tzConfigRawData != null);
    }

    protected SbtTzConfigRawData getTzConfigRawData() {
        return tzConfigRawData;
    }

    protected void setTzConfigRawData(SbtTzConfigRawData rd) {
        this.tzConfigRawData = rd;
    }

    @Override
    public boolean isUserListSilentMode() {
        return userListSilentMode;
    }

    @Override
    public void setUserListSilentMode(boolean mode) {
        this.userListSilentMode = mode;
    }

    @Override
    public boolean isFwUpdDeveloperMode() {
        return fwUpdDeveloperMode;
    }

    @Override
    public void setFwUpdDeveloperMode(boolean devMode) {
        this.fwUpdDeveloperMode = devMode;
    }

    @Override
    public IArgoSbtCfgModelAdapter getCfgModelAdapter() {
        return sbtModelAdapterProvider.getCfgModelAdapter();
    }

    @Override
    public IArgoSbtDeviceModelAdapter getDeviceModelAdapter() {
        return sbtModelAdapterProvider.getDeviceModelAdapter();
    }

    @Override
    public IArgoSbtLogModelAdapter getLogModelAdapter() {
        return sbtModelAdapterProvider.getLogModelAdapter();
    }

    @Override
    public IArgoSbtUserModelAdapter getUserModelAdapter() {
        return sbtModelAdapterProvider.getUserModelAdapter();
    }

    @Override
    public IArgoSbtFingerprintModelAdapter getFingerprintModelAdapter() {
        return sbtModelAdapterProvider.getFingerprintModelAdapter();
    }

    @Override
    public IArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter() {
        return sbtModelAdapterProvider.getTimeProfileModelAdapter();
    }

    @Override
    public IArgoSbtVfuProfileModelAdapter getVfuProfileModelAdapter() {
        return sbtModelAdapterProvider.getVfuProfileUserModelAdapter();
    }

    @Override
    public void setNotifListener(ArgoDeviceNotificationListener notifListener) {
        notifListenerRef.set(notifListener);
    }

    /**
     * A password is valid exactly when createLoginPwdFromString accepts it without an
     * IllegalArgumentException. For example, 16 two-byte UTF-8 characters encode to 32 bytes and
     * pass, while 17 such characters give 34 bytes and fail.
     */
    @Override
    public boolean isLoginPasswordValid(String password) {
        try {
            createLoginPwdFromString(password);
            return true;
        } catch (IllegalArgumentException ignored) {
        }
        return false;
    }

    @Override
    public SbtOemLoginPwd createLoginPwdFromString(String password) throws IllegalArgumentException {
        // Empty input is rejected before any encoding takes place.
        ArgUtils.assertStringNotEmpty(password);
        final UBytes arr = UBytes.createUnsafe(password.getBytes(PWD_CHARSET));
        // Limit in encoded bytes; a 32-character ASCII password is the longest plain-ASCII value
        // accepted.
        final int maxLen = 32;
        if (arr.length() > maxLen) {
            throw new IllegalArgumentException("too long: " + arr.length());
        }
        return new SbtOemLoginPwd(arr);
    }

    @Override
    public int getAttMtu() {
        return attMtuRef.get();
    }

    /**
     * Performs the actual connect (low-level, SimplyBT).
     *
     * @throws SbtClientConnectFailedException on connect failure
     */
    protected void doConnect() throws SbtClientConnectFailedException {
        // Reset first so a connect that fails, or runs without an info provider, never leaves the
        // MTU of a previous link in place.
        attMtuRef.set(DEFAULT_ATT_MTU);
        sbtClientConnection.connect();
        // Read into a local once; if the provider says the link is not connected, the default of
        // 23 stays in effect.
        final IBtleSlipClientConnectionInfoProvider btlePrv = btleConnInfoProvider;
        if (btlePrv != null) {
            try {
                final int attMtu = btlePrv.getAttMtu();
                attMtuRef.set(attMtu);
            } catch (BtleSlipClientNotConnectedException ignored) {
            }
        }
    }

    /**
     * Unwraps the failure chain by up to two levels. For example, SbtClientConnectFailedException
     * caused by CslClientConnectFailedException caused by BtleSlipClientConnectFailedException
     * with error code 10 ends as TIMEOUT, with the outer exception kept as cause.
     */
    @Override
    public void connect() throws ArgoDeviceConnectException {
        try {
            doConnect();
        } catch (SbtClientConnectFailedException e) {
            // The CSL layer may sit between the SimplyBT and BTLE exceptions, so it is skipped to
            // reach the BTLE error code.
            Throwable cause = e.getCause();
            if (cause instanceof CslClientConnectFailedException) {
                cause = cause.getCause();
            }
            if (cause instanceof BtleSlipClientConnectFailedException) {
                final BtleSlipClientConnectFailedException ce = (BtleSlipClientConnectFailedException) cause;
                // map BTLE connect error codes to failure codes; unknown codes fall through to IO_ERROR
                switch (ce.getErrorCode()) {
                    // Code 2 becomes BT_DISABLED only when the BTLE exception was itself caused by
                    // the adapter not being powered; otherwise it becomes IO_ERROR.
                    case 2:
                        Throwable res = cause.getCause();
                        if (res instanceof BtleAdapterNotPoweredException) {
                            throw new ArgoDeviceConnectException(
                                    ArgoDeviceConnectFailureCode.BT_DISABLED, res.getMessage(), e
                            );
                        }
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.IO_ERROR, cause.getMessage(), e
                        );
                    case 3:
                    case 4:
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.INTERNAL_ERROR, cause.getMessage(), e
                        );
                    case 10:
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.TIMEOUT, cause.getMessage(), e
                        );
                    case 11:
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.IO_ERROR, cause.getMessage(), e
                        );
                    case 13:
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE, cause.getMessage(), e
                        );
                }
            } else if (cause instanceof RuntimeException) {
                throw new ArgoDeviceConnectException(
                        ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error - details: " + cause, e
                );
            }
            // Reached for unmapped BTLE codes and for any other cause, using the outer exception's
            // message.
            throw new ArgoDeviceConnectException(
                    ArgoDeviceConnectFailureCode.IO_ERROR, e.getMessage(), e
            );
        }
    }

    @Override
    public void disconnect() {
        sbtClientConnection.disconnect();
        // Clears the cached CFG raw handler so the next use rebuilds it for whatever device is
        // connected then.
        doDisconnectCleanup();
    }

    @Override
    public boolean isConnected() {
        // Has a side effect: a link found down also drops the cached CFG raw handler.
        if (sbtClientConnection.isConnected()) {
            return true;
        }
        doDisconnectCleanup();
        return false;
    }

    private void doDisconnectCleanup() {
        sbtCfgRawIoHandler = null;
    }

    /**
     * Lazily created on the current connection and reused afterwards, including across reconnects.
     */
    private ISbtClientFl0InfoCmdHandler getInfoCmdHandler() {
        if (sbtInfoCmdHandler == null) {
            sbtInfoCmdHandler = sbtClientCmdHandlerFactory.createInfoCmdHandler(sbtClientConnection);
        }
        return sbtInfoCmdHandler;
    }

    @Override
    public SbtInfoServer getInfoServer() {
        return sbtInfoServerRef.get();
    }

    /**
     * Returns false until an info exchange has stored server info. Otherwise the required level is
     * compared with the device's: for FL_4 required and a device at FL_5, compareTo is negative,
     * so the result is true.
     */
    @Override
    public boolean isDeviceFeatureLevelAtLeast(SbtFeatureLevel minFeatureLevel)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(minFeatureLevel);
        final SbtInfoServer infoServer = getInfoServer();
        if (infoServer == null) {
            return false;
        }
        return (minFeatureLevel.compareTo(infoServer.getFeatureLevel()) <= 0);
    }

    @Override
    public SbtDeviceFwDwnldInfo[] getDeviceFwDwnldInfos() {
        // The clone protects the cached array's order from callers, but the entries themselves are
        // shared.
        SbtDeviceFwDwnldInfo[] fwInfos = sbtFwDwnldInfoArrRef.get();
        return (fwInfos != null ? fwInfos.clone() : null);
    }

    @Override
    public SbtInfoServer exchangeInfo()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final SbtInfoClient.Builder infoClientB = new SbtInfoClient.Builder()
                .setFeatureLevel(CLIENT_FEATURE_LEVEL)
        ;
        // Time zone data is added to the client info only when it has been configured.
        final SbtTzConfigRawData tzData = (tzConfigRawData != null) ? tzConfigRawData : null;
        if (tzData != null) {
            infoClientB.setTzConfigData(tzData);
        }
        final SbtInfoClient infoClient = infoClientB.build();

        final SbtInfoServer infoServer = getInfoCmdHandler().exchangeInfo(infoClient);
        // The device's max payload size is applied to the session before any further command, so
        // the firmware download request below already uses it.
        sbtClientConnection.getFrameChannel().getSession().setMaxPayloadSize(infoServer.getMaxPayloadSize());
        // Stored before the firmware step; if that step throws, the new server info stays set
        // while the download list keeps its previous value.
        sbtInfoServerRef.set(infoServer);

        doExchangeFwDownloadInfo(infoServer);

        return infoServer;
    }

    private void doExchangeFwDownloadInfo(SbtInfoServer infoServer)
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        SbtDeviceFwDwnldInfo[] fwInfoArr = null;
        // With no server info the download list is cleared rather than left stale.
        if (infoServer == null) {
            sbtFwDwnldInfoArrRef.set(null);
            return;
        }
        final SbtDeviceFirmwareInfo firmwareInfo = infoServer.getFirmwareInfo();
        final SbtDeviceCapabilities caps = infoServer.getDeviceCapabilities();
        // Devices with the TLV capability list their firmware entries themselves, fetched through
        // the shared normal-command handler.
        if ((caps != null) && caps.isTlvFwDownloadInfoCapability()) {
            fwInfoArr = getFl4NormalCmdHandler().getFwDownloadInfoTlv();
            // Reordering only matters with two or more entries and a known current firmware. For
            // example, entries [A, B, C] with current firmware matching C give index 2, and the
            // swap yields [C, B, A]; a match at index 0 or no match (index -1) leaves the array
            // unchanged.
            if ((fwInfoArr.length > 1) && (firmwareInfo != null)) {
                final String firmwareInfoVal = firmwareInfo.getValue();
                int firmwareSortedIndex = -1;
                for (int i = 0; i < fwInfoArr.length; i++) {
                    String itemFwVal = fwInfoArr[i].getFirmwareInfo().getValue();
                    if (firmwareInfoVal.equals(itemFwVal)) {
                        firmwareSortedIndex = i;
                        break;
                    }
                }
                // move the entry matching the current firmware to the front
                if (firmwareSortedIndex > 0) {
                    SbtDeviceFwDwnldInfo item = fwInfoArr[0];
                    fwInfoArr[0] = fwInfoArr[firmwareSortedIndex];
                    fwInfoArr[firmwareSortedIndex] = item;
                }
            }
        } else {
            // Without TLV support, the firmware the device reported becomes the single entry with
            // type TYPE_1; with no reported firmware the list stays null.
            if (firmwareInfo != null) {
                fwInfoArr = new SbtDeviceFwDwnldInfo[1];
                fwInfoArr[0] = new SbtDeviceFwDwnldInfo(firmwareInfo, SbtDeviceFwDwnldType.TYPE_1);
            }
        }

        // May store null, which getDeviceFwDwnldInfos then returns as-is.
        sbtFwDwnldInfoArrRef.set(fwInfoArr);
    }

    @Override
    public ISbtClientFl0FwUpdateCmdHandler getFl0FwUpdateCmdHandler() {
        // Created once on the current connection and reused; it is not cleared on disconnect.
        if (sbtFwUpdateCmdHandler == null) {
            sbtFwUpdateCmdHandler = sbtClientCmdHandlerFactory.createFl0FwUpdateCmdHandler(sbtClientConnection);
        }
        return sbtFwUpdateCmdHandler;
    }

    @Override
    public ISbtClientFl2MasterCmdHandler getFl2MasterCmdHandler() {
        // FL2 through FL4 master getters all return the same FL5 instance, so state held by that
        // handler is shared across them.
        return getFl5MasterCmdHandler();
    }

    @Override
    public ISbtClientFl3MasterCmdHandler getFl3MasterCmdHandler() {
        return getFl5MasterCmdHandler();
    }

    @Override
    public ISbtClientFl4MasterCmdHandler getFl4MasterCmdHandler() {
        return getFl5MasterCmdHandler();
    }

    @Override
    public ISbtClientFl5MasterCmdHandler getFl5MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl5MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public ISbtClientFl2NormalCmdHandler getFl2NormalCmdHandler() {
        // FL2 through FL4 normal getters all return the same FL5 instance.
        return getFl5NormalCmdHandler();
    }

    @Override
    public ISbtClientFl3NormalCmdHandler getFl3NormalCmdHandler() {
        return getFl5NormalCmdHandler();
    }

    @Override
    public ISbtClientFl4NormalCmdHandler getFl4NormalCmdHandler() {
        return getFl5NormalCmdHandler();
    }

    @Override
    public ISbtClientFl5NormalCmdHandler getFl5NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl5NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public ISbtClientCfgRawIoHandler getCfgRawIoHandler() throws SbtClientNotConnectedException {
        // The handler is picked by device feature level. For example, a level value of 3 takes the
        // FL2 variant, and 4 or above takes the FL4 variant. Below 2 this returns null, and each
        // later call tries again.
        if (sbtCfgRawIoHandler == null) {
            final SbtInfoServer info = sbtInfoServerRef.get();
            if (info == null) {
                // Without a prior info exchange the feature level is unknown, so this is reported
                // as not connected.
                throw new SbtClientNotConnectedException();
            }
            final SbtFeatureLevel fl = info.getFeatureLevel();
            if (fl.getValue() >= 4) {
                sbtCfgRawIoHandler = new DefaultSbtClientFl4CfgRawIoHandler(
                        getFl4MasterCmdHandler()
                );
            } else if (fl.getValue() >= 2) {
                sbtCfgRawIoHandler = new DefaultSbtClientFl2CfgRawIoHandler(
                        getFl2MasterCmdHandler()
                );
            } else {
                sbtCfgRawIoHandler = null;
            }
            // force-disable value caching so CFG data is always read from the device
            if (sbtCfgRawIoHandler != null) {
                sbtCfgRawIoHandler.setParamValueCacheEnabled(false);
            }
        }
        return sbtCfgRawIoHandler;
    }

    @Override
    public <R> Future<R> submitIoTask(Callable<R> task) throws IllegalArgumentException {
        ArgUtils.assertNotNull(task);
        // Tasks run on the executor given at construction; pair the returned future with
        // doWaitIoFutureDone to get mapped exceptions.
        return deviceIoService.submit(task);
    }

    /**
     * Blocks until the task ends and converts each failure path into an ArgoDeviceIoException,
     * except for interruption of the waiting thread.
     */
    @Override
    public <R> R doWaitIoFutureDone(Future<R> ioFuture) throws ArgoDeviceIoException, InterruptedException {
        try {
            return ioFuture.get();
        } catch (InterruptedException e) {
            // If the waiting thread is interrupted, a still-running task is cancelled with
            // interrupt so device I/O does not continue unobserved; the InterruptedException is
            // then rethrown to the caller.
            if (!ioFuture.isDone()) {
                ioFuture.cancel(true);
            }
            throw e;
        } catch (ExecutionException e) {
            final Throwable cause = e.getCause();
            // A device I/O exception thrown inside the task reaches the caller unchanged; any
            // other cause is reported as INTERNAL_ERROR.
            if (cause instanceof ArgoDeviceIoException) {
                throw (ArgoDeviceIoException) cause;
            }
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR,
                    "unexpected i/o task failure: " + cause, e
            );
        } catch (CancellationException e) {
            // A task cancelled elsewhere, for example by another waiter, is reported as
            // IO_INTERRUPTED.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_INTERRUPTED,
                    "i/o task canceled", e
            );
        } catch (RuntimeException e) {
            // Any other runtime failure from get is wrapped as INTERNAL_ERROR so callers only
            // handle ArgoDeviceIoException.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, "internal error", e);
        }
    }

    @Override
    public IArgoCsrDeviceIoHandler getCsrDeviceIoHandler() {
        // Returned exactly as supplied at construction; never null, per the constructor check.
        return csrDeviceIoHandler;
    }

    @Override
    public IArgoNrfDfuDeviceIoHandler getNrfDfuDeviceIoHandler() {
        return nrfDfuDeviceIoHandler;
    }

}
