/*
 * Adapts one connected lock device to the public ArgoDevice API, sending all device I/O through a
 * single injected I/O handler. Construction takes the handler's server info and caches it as
 * system state, optional extended state, feature level and the raw info. It also builds the
 * configuration, log, log-notification, user-list and firmware-update objects, all sharing that
 * handler. Most operations come in pairs: the async method checks arguments, converts them to the
 * lower protocol model and submits a task, and the blocking twin waits on that future through the
 * handler. Login tasks run a callback that exchanges info again and replaces the cached state.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLogNotif;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Cached device state lives in AtomicReferences, so a login refresh that replaces it on a task
 * thread is visible to getters called from other threads.
 */
class SbtArgoDevice implements ArgoDevice {

    /**
     * Zone name reported by getTimeZoneName when the cached info has no time zone configuration.
     */
    private static final String FALLBACK_TZ_NAME = "UTC";

    /**
     * Address and type are fixed at construction and never change, even after a login refresh.
     */
    private final ArgoDeviceAddress deviceAddress;
    private final ArgoDeviceType deviceType;

    /**
     * Shared with every sub-object and task; each operation reaches the device only through this
     * handler.
     */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;

    private final ArgoDeviceConfiguration deviceConfiguration;
    private final ArgoDeviceLog deviceLog;
    private final ArgoDeviceLogNotif deviceLogNotif;
    private final ArgoDeviceUserList deviceUserList;
    /**
     * Supplies the SbtUserId that every self-user task (open, login, PIN change, auth read,
     * invitation, gateway) sends to the device.
     */
    private final IArgoIdentityUserInfo selfUserInfo;
    private final ArgoDeviceFirmwareUpdMgr deviceFirmwareUpdMgr;

    /**
     * Set in the constructor and never cleared, so the getters that read it without a null check
     * depend on construction having succeeded.
     */
    private final AtomicReference<SbtInfoServer> sbtInfoServerRef = new AtomicReference<>(null);
    /**
     * These three are derived from the info server and replaced together by setSbtInfoServer; the
     * extended state may hold null.
     */
    private final AtomicReference<ArgoDeviceSystemState> deviceSystemStateRef = new AtomicReference<>(null);
    private final AtomicReference<ArgoDeviceSystemStateExt> deviceSystemStateExtRef = new AtomicReference<>(null);
    private final AtomicReference<ArgoDeviceFeatureLevel> deviceFeatureLevelRef = new AtomicReference<>(null);

    SbtArgoDevice(
            final ArgoDeviceAddress deviceAddress,
            final ArgoDeviceType deviceType,
            final IArgoSbtDeviceIoHandler deviceIoHandler)
            throws IllegalArgumentException {
        // The order below matters: the handler field must be assigned before setSbtInfoServer,
        // which calls its model adapter. The cached state must exist before the firmware manager
        // is built, because that reads the device generation.
        super();

        ArgUtils.assertNotNull(deviceAddress);
        ArgUtils.assertNotNull(deviceType);
        ArgUtils.assertNotNull(deviceIoHandler);

        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.deviceIoHandler = deviceIoHandler;

        // Throws IllegalArgumentException if the handler returns no info or conversion fails, so a
        // device object is never built without cached state.
        setSbtInfoServer(deviceIoHandler.getInfoServer());

        this.deviceConfiguration = new SbtArgoDeviceConfiguration(deviceIoHandler);
        this.deviceLog = new SbtArgoDeviceLog(deviceIoHandler);
        this.deviceLogNotif = new SbtArgoDeviceLogNotif(deviceIoHandler);
        // The user list also receives the device type, unlike the other sub-objects.
        this.deviceUserList = new SbtArgoDeviceUserList(deviceType, deviceIoHandler);
        this.selfUserInfo = deviceIoHandler.getSelfUserInfo();

        // Must stay after setSbtInfoServer; deviceSystemStateRef is still null before it, which
        // would make the generation lookup fail.
        this.deviceFirmwareUpdMgr = doCreateArgoDeviceFirmwareUpdMgr();
    }

    /**
     * Picks the firmware offered for this device type and the generation from the current cached
     * system state. It runs only once, so a later setSbtInfoServer call does not rebuild the
     * manager or its firmware list.
     */
    private ArgoDeviceFirmwareUpdMgr doCreateArgoDeviceFirmwareUpdMgr() {

        final ArgoDeviceFirmwareInfo[] availableFwInfo = deviceIoHandler
                .getFwFileProvider()
                .getAvailable(deviceType, deviceSystemStateRef.get().getDeviceGeneration());

        return new SbtArgoDeviceFirmwareUpdMgr(deviceType, availableFwInfo, deviceIoHandler);
    }

    /**
     * All three derived values are built into locals before any reference is written. If
     * conversion fails, the previous snapshot stays in place.
     */
    private void setSbtInfoServer(final SbtInfoServer sbtInfoServer) throws IllegalArgumentException {
        // device system instance info
        // .. can throw..
        ArgUtils.assertNotNull(sbtInfoServer);

        final ArgoDeviceSystemState sysState;
        final ArgoDeviceSystemStateExt sysStateExt;
        final ArgoDeviceFeatureLevel featureLevel;
        try {
            final IArgoSbtDeviceModelAdapter modelAdapter = deviceIoHandler.getDeviceModelAdapter();

            final SbtDeviceProtocolInfo protoInfo = sbtInfoServer.getProtocolInfo();
            // With protocol info, the adapter builds the state from it. Without it, the state is
            // built from the device capabilities and fixed to GEN_1.
            if (null != protoInfo) {
                sysState = modelAdapter
                        .wrapDeviceSystemState(
                                sbtInfoServer.getSystemState(),
                                protoInfo);
            } else {
                sysState = modelAdapter
                        .wrapDeviceSystemState(
                                sbtInfoServer.getSystemState(),
                                sbtInfoServer.getDeviceCapabilities(),
                                ArgoDeviceGeneration.GEN_1);
            }

            // Null when the info has no extended state; hasSystemStateExt depends on this null.
            sysStateExt = sbtInfoServer.hasSystemStateExt()
                    ? modelAdapter.wrapDeviceSystemStateExt(sbtInfoServer.getSystemStateExt())
                    : null;

            featureLevel = modelAdapter
                    .wrapFeatureLevel(
                            sbtInfoServer.getFeatureLevel());

        } catch (final RuntimeException rtEx) {
            // Any runtime failure from the adapter is rethrown as IllegalArgumentException, for
            // both the constructor and the post-login refresh.
            throw new IllegalArgumentException(rtEx);
        }

        // Written only after every conversion succeeded.
        deviceSystemStateRef.set(sysState);
        deviceSystemStateExtRef.set(sysStateExt);
        deviceFeatureLevelRef.set(featureLevel);

        // details
        sbtInfoServerRef.set(sbtInfoServer);
    }

    /**
     * Gives subclasses access to the same handler that the tasks use.
     */
    protected IArgoSbtDeviceIoHandler getDeviceIoHandler() {
        return deviceIoHandler;
    }

    @Override
    public <R> R getIoFutureResult(final Future<R> future)
            throws IllegalArgumentException, ArgoDeviceIoException {
        // Only completed futures are accepted. A pending one is rejected instead of blocking the
        // caller.
        ArgUtils.assertNotNull(future);
        if (!future.isDone()) {
            throw new IllegalArgumentException("future not yet done");
        }
        // The handler turns the future's outcome into a result or an ArgoDeviceIoException. An
        // interruption is reported as INTERNAL_ERROR instead of propagating.
        try {
            return deviceIoHandler
                    .doWaitIoFutureDone(future);

        } catch (final InterruptedException iEx) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, "internal error", iEx);
        }
    }

    @Override
    public ArgoDeviceAddress getDeviceAddress() {
        return deviceAddress;
    }

    @Override
    public ArgoDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the wrapped level from the last info exchange, not a live query.
     */
    @Override
    public ArgoDeviceFeatureLevel getFeatureLevel() {
        return deviceFeatureLevelRef.get();
    }

    @Override
    public String getTimeZoneName() {
        // - tz name of infoServer tz config
        // - or default
        final SbtInfoServer sbtInfoServer = sbtInfoServerRef.get();

        // For example, info without time zone configuration yields "UTC"; otherwise the configured
        // zone name is returned unchanged.
        return sbtInfoServer.hasTzConfigInfo()
                ? sbtInfoServer.getTzConfigInfo().getZoneName()
                : FALLBACK_TZ_NAME;
    }

    @Override
    public ArgoDeviceSystemState getSystemState() {
        return deviceSystemStateRef.get();
    }

    /**
     * True only when the last info exchange carried extended state.
     */
    @Override
    public boolean hasSystemStateExt() {
        return null != getSystemStateExt();
    }

    @Override
    public ArgoDeviceSystemStateExt getSystemStateExt() {
        return deviceSystemStateExtRef.get();
    }

    @Override
    public boolean isInCompatibilityMode() {
        // Compares the raw protocol feature level, not the wrapped one, against FL_0.
        final SbtInfoServer sbtInfoServer = sbtInfoServerRef.get();
        return SbtFeatureLevel.FL_0
                .equals(sbtInfoServer.getFeatureLevel());
    }

    @Override
    public boolean isInMasterMode() {
        // Reads the operational mode from the raw system state of the last info exchange.
        final SbtInfoServer sbtInfoServer = sbtInfoServerRef.get();
        return SbtDeviceOperationalMode.MASTER
                .equals(sbtInfoServer.getSystemState().getOperationalMode());
    }

    /**
     * Delegates to the handler; the value is not cached here.
     */
    @Override
    public int getAttMtu() {
        return deviceIoHandler.getAttMtu();
    }

    @Override
    public boolean isConnected() {
        return deviceIoHandler.isConnected();
    }

    @Override
    public boolean disconnect() throws InterruptedException {
        // Unlike the other blocking twins, this waits with Future.get directly.
        final Future<Boolean> disconnectFuture = disconnectAsync();

        boolean disconnected;
        try {
            disconnected = disconnectFuture.get();

        } catch (final ExecutionException | CancellationException ecEx) {
            // An execution failure or cancellation is reported as false instead of thrown; only
            // interruption propagates.
            disconnected = false;
        }
        return disconnected;
    }

    @Override
    public Future<Boolean> disconnectAsync() {
        // Captured so the lambda calls the private doDisconnect on this instance.
        final SbtArgoDevice argoDevice = this;
        // The disconnect runs as a task submitted through the handler, like the other device
        // operations.
        return deviceIoHandler.submitIoTask(() -> argoDevice.doDisconnect());
    }

    private boolean doDisconnect() {
        // Returns false when already disconnected, so two calls in a row yield true, then false.
        if (!deviceIoHandler.isConnected()) {
            return false;
        }

        deviceIoHandler.disconnect();
        return true;
    }

    @Override
    public void setNotificationListener(final ArgoDeviceNotificationListener listener) {
        // The listener is kept by the handler, not by this object.
        deviceIoHandler.setNotifListener(listener);
    }

    @Override
    public ArgoDeviceConfiguration getConfiguration() {
        return deviceConfiguration;
    }

    @Override
    public ArgoDeviceFirmwareUpdMgr getFirmwareUpdMgr() {
        return deviceFirmwareUpdMgr;
    }

    @Override
    public ArgoDeviceLog getLog() {
        return deviceLog;
    }

    @Override
    public ArgoDeviceLogNotif getLogNotif() {
        return deviceLogNotif;
    }

    @Override
    public ArgoDeviceUserList getUserList() {
        return deviceUserList;
    }

    @Override
    public boolean ping() throws ArgoDeviceIoException, InterruptedException {
        // Same pattern as the other blocking twins: submit through the async method, then let the
        // handler wait and translate failures.
        final Future<Boolean> future = pingAsync();
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Boolean> pingAsync() {
        // Each call creates and submits a new task object.
        return new SbtArgoTaskPing(deviceIoHandler).submit();
    }

    @Override
    public ArgoUserBtAuthInfo readUserAuthInfo() throws ArgoDeviceIoException, InterruptedException {
        final Future<ArgoUserBtAuthInfo> future = readUserAuthInfoAsync();
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<ArgoUserBtAuthInfo> readUserAuthInfoAsync() {
        // Reads the auth info for this user only, identified by the self user id.
        return new SbtArgoTaskUserAuthInfoRead(deviceIoHandler, selfUserInfo.getSbtUserId()).submit();
    }

    @Override
    public ArgoUserBtAuthInfo enrollInvitation(final String invitationCode)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<ArgoUserBtAuthInfo> future = enrollInvitationAsync(invitationCode);
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<ArgoUserBtAuthInfo> enrollInvitationAsync(final String invitationCode) throws IllegalArgumentException {
        // The code is converted on the caller's thread, before any task is submitted.
        final SbtUserInvitationCode sbtInviCode = SbtUserInvitationCode.fromString(invitationCode);

        return new SbtArgoTaskUserInvitationEnroll(deviceIoHandler, selfUserInfo.getSbtUserId(), sbtInviCode).submit();
    }

    @Override
    public void changeUserExtraPin(final String oldPin, final String newPin)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<Void> future = changeUserExtraPinAsync(oldPin, newPin);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> changeUserExtraPinAsync(final String oldPin, final String newPin) throws IllegalArgumentException {
        // Both PINs must be non-empty here; this method does not compare the new PIN with the old
        // one.
        ArgUtils.assertStringNotEmpty(oldPin);
        ArgUtils.assertStringNotEmpty(newPin);

        final SbtUserExtraPin sbtOldPin = SbtUserExtraPin.fromString(oldPin);
        final SbtUserExtraPin sbtNewPin = SbtUserExtraPin.fromString(newPin);

        // Both PINs are converted before submit, so a bad PIN fails without touching the device.
        return new SbtArgoTaskUserChangePin(deviceIoHandler, selfUserInfo.getSbtUserId(), sbtOldPin, sbtNewPin).submit();
    }

    // open
    @Override
    public String open(final ArgoDeviceOpenType openType)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<String> future = openAsync(openType);
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<String> openAsync(final ArgoDeviceOpenType openType)
            throws IllegalArgumentException {
        // The no-PIN overload passes null as the PIN.
        return openAsync(openType, null);
    }

    // open, with optional pin
    @Override
    public String open(final ArgoDeviceOpenType openType, final String userExtraPin)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<String> future = openAsync(openType, userExtraPin);
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<String> openAsync(final ArgoDeviceOpenType openType, final String userExtraPin)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(openType);

        // The PIN may be null when it comes from the one-argument overload; it is passed to
        // SbtUserExtraPin.fromString as given.
        final SbtUserExtraPin sbtUserExtraPin = SbtUserExtraPin.fromString(userExtraPin);

        // The self user carries only the id and the optional extra PIN.
        final SbtUser sbtSelfUser = new SbtUser.Builder()
                .setId(selfUserInfo.getSbtUserId())
                .setExtraPin(sbtUserExtraPin)
                .build();

        // The open type is mapped to the protocol open type by the device model adapter.
        final SbtOpenType sbtOpenType = deviceIoHandler
                .getDeviceModelAdapter()
                .unwrapOpenType(openType);

        return new SbtArgoTaskOpen(deviceIoHandler, sbtOpenType, sbtSelfUser).submit();
    }

    // open-virtual
    @Override
    public boolean isOpenVirtualSupported() {
        // Support is judged by the device feature level: FL_3 or higher.
        return deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_3);
    }

    @Override
    public String openVirtual(
            final String devicePassword,
            final ArgoDeviceOpenType openType,
            final ArgoUser btUser)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<String> future = openVirtualAsync(devicePassword, openType, btUser);
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<String> openVirtualAsync(
            final String devicePassword,
            final ArgoDeviceOpenType openType,
            final ArgoUser btUser)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(devicePassword);
        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(btUser);
        // Only users whose id type is BLUETOOTH are accepted, checked before any conversion.
        if (!ArgoUserType.BLUETOOTH.equals(btUser.getId().getType())) {
            throw new IllegalArgumentException("only BT users permitted");
        }

        final SbtOpenType sbtOpenType = deviceIoHandler
                .getDeviceModelAdapter()
                .unwrapOpenType(openType);

        final SbtUser sbtBtUser = deviceIoHandler
                .getUserModelAdapter()
                .unwrapUser(btUser);

        // The device password is converted by the handler, the same way as for password login.
        final SbtOemLoginPwd sbtPw = deviceIoHandler
                .createLoginPwdFromString(devicePassword);

        return new SbtArgoTaskOpenVirtual(deviceIoHandler, sbtOpenType, sbtPw, sbtBtUser).submit();
    }

    // gw support
    @Override
    public boolean isGatewayModeEnabled() {
        // Gateway mode depends only on the subtype of this user's own id, not on anything the
        // device reports.
        return SbtUserSubType.BT_GATEWAY
                .equals(selfUserInfo.getSbtUserId().getSubType());
    }

    /**
     * Used by the gateway open paths, which fail with IllegalStateException when the self user is
     * not a gateway user.
     */
    private void doAssertGatewayMode() {
        if (!isGatewayModeEnabled()) {
            throw new IllegalStateException("FAILED: gateway mode required");
        }
    }

    // gw-open
    @Override
    public boolean isGwOpenSupported() {
        // Needs both gateway mode and device feature level FL_5 or higher.
        return isGatewayModeEnabled()
                && deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
    }

    @Override
    public void gwOpen(final ArgoDeviceOpenType openType, final String customDesc)
            throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {
        final Future<Void> future = gwOpenAsync(openType, customDesc);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> gwOpenAsync(final ArgoDeviceOpenType openType, final String customDesc)
            throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(customDesc);

        final SbtUserDescription sbtUserDesc = SbtUserDescription.fromString(customDesc);

        final SbtOpenType sbtOpenType = deviceIoHandler
                .getDeviceModelAdapter()
                .unwrapOpenType(openType);

        // The gateway check runs after argument conversion, so an invalid argument raises
        // IllegalArgumentException even outside gateway mode.
        doAssertGatewayMode();

        return new SbtArgoTaskOpenGw(deviceIoHandler, sbtOpenType, selfUserInfo.getSbtUserId(), sbtUserDesc).submit();
    }

    // gw-proxy-open
    @Override
    public boolean isProxyOpenSupported() {
        return isGatewayModeEnabled()
                && deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
    }

    @Override
    public String proxyOpen(
            final ArgoDeviceOpenType openType,
            final ArgoUserId proxiedUserId)
            throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {

        // Without an RFID UID, null is passed on and the task gets a null SbtRfidUid.
        return proxyOpen(openType, proxiedUserId, null);
    }

    @Override
    public String proxyOpen(
            final ArgoDeviceOpenType openType,
            final ArgoUserId proxiedUserId,
            final byte[] proxiedUserRfidUid)
            throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {
        final Future<String> future = proxyOpenAsync(openType, proxiedUserId, proxiedUserRfidUid);
        return deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<String> proxyOpenAsync(
            final ArgoDeviceOpenType openType,
            final ArgoUserId proxiedUserId)
            throws IllegalArgumentException, IllegalStateException {

        return proxyOpenAsync(openType, proxiedUserId, null);
    }

    @Override
    public Future<String> proxyOpenAsync(
            final ArgoDeviceOpenType openType,
            final ArgoUserId proxiedUserId,
            final byte[] proxiedUserRfidUid)
            throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(proxiedUserId);

        final SbtUserId sbtProxiedUserId = deviceIoHandler
                .getUserModelAdapter()
                .unwrapUserId(proxiedUserId);

        // The optional RFID UID bytes are wrapped with UBytes.create; null means no RFID is sent
        // with the proxied user.
        final SbtRfidUid sbtProxiedUserRfidUid = null != proxiedUserRfidUid
                ? new SbtRfidUid(UBytes.create(proxiedUserRfidUid))
                : null;

        final SbtOpenType sbtOpenType = deviceIoHandler
                .getDeviceModelAdapter()
                .unwrapOpenType(openType);

        // Same order as gwOpenAsync: arguments are converted first, then gateway mode is checked,
        // then the task is submitted.
        doAssertGatewayMode();

        // The task gets both ids: the gateway's own id and the id of the user being proxied.
        return new SbtArgoTaskOpenProxy(
                deviceIoHandler,
                sbtOpenType,
                selfUserInfo.getSbtUserId(),
                sbtProxiedUserId,
                sbtProxiedUserRfidUid).submit();
    }

    // login, password
    @Override
    public boolean isLoginPasswordValid(final String devicePassword) {
        // Checked by the handler without any task being submitted.
        return deviceIoHandler.isLoginPasswordValid(devicePassword);
    }

    @Override
    public void performPasswordLogin(final String devicePassword)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        final Future<Void> future = performPasswordLoginAsync(devicePassword);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }
    @Override
    public Future<Void> performPasswordLoginAsync(final String devicePassword) throws IllegalArgumentException {
        // An invalid password fails here, on the caller's thread, before any task exists.
        final SbtOemLoginPwd sbtLoginPwd = deviceIoHandler.createLoginPwdFromString(devicePassword);

        final SbtArgoDevice argoDevice = this;
        // After a successful login, the task calls doHandlePostMasterLogin, which refreshes the
        // cached device state.
        return new SbtArgoTaskLoginPassword(deviceIoHandler, sbtLoginPwd, () -> argoDevice.doHandlePostMasterLogin()).submit();
    }

    /**
     * Runs inside the login task while its device request is still in progress. It exchanges info
     * again and replaces the cached state. Client errors propagate to the task. If the new info
     * cannot be converted, IllegalArgumentException is thrown and the previous snapshot stays.
     */
    private void doHandlePostMasterLogin() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // @cmd asyn device request running!!

        // exchange info
        setSbtInfoServer(deviceIoHandler.exchangeInfo());
    }

    // login, bt user
    @Override
    public boolean isUserLoginSupported() {
        // Based on the cached system state, which can change after a login refresh.
        return getSystemState().isUserLoginSupported();
    }

    @Override
    public void performUserLogin() throws ArgoDeviceIoException, InterruptedException {
        final Future<Void> future = performUserLoginAsync();
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> performUserLoginAsync() {
        // @cmd asyn device request!

        final SbtArgoDevice argoDevice = this;
        // Without a PIN, the login sends SbtUserExtraPin.EMPTY.
        return new SbtArgoTaskLoginBtUser(
                deviceIoHandler,
                selfUserInfo.getSbtUserId(),
                SbtUserExtraPin.EMPTY,
                () -> argoDevice.doHandlePostMasterLogin()).submit();
    }

    @Override
    public void performUserLogin(final String pin) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {
        final Future<Void> future = performUserLoginAsync(pin);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> performUserLoginAsync(final String pin) throws IllegalArgumentException {
        // @cmd asyn device request!
        final SbtUserExtraPin sbtUserExtraPin = SbtUserExtraPin.fromString(pin);

        final SbtArgoDevice argoDevice = this;
        return new SbtArgoTaskLoginBtUser(deviceIoHandler, selfUserInfo.getSbtUserId(), sbtUserExtraPin, () -> argoDevice.doHandlePostMasterLogin()).submit();
    }

    // login, bt user, with login options
    @Override
    public boolean isUserLoginWithOptionsSupported() {
        // Both conditions must hold; for example, a device that supports user login but is below
        // FL_4 reports false.
        if (!isUserLoginSupported()) {
            return false;

        } else if (!deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4)) {
            return false;
        }

        return true;
    }

    @Override
    public void performUserLogin(final ArgoDeviceLoginOptions loginOptions)
            throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {
        final Future<Void> future = performUserLoginAsync(loginOptions);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> performUserLoginAsync(final ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException {

        // The overload without a PIN passes null, which is converted like any other PIN.
        return performUserLoginAsync(loginOptions, null);
    }

    @Override
    public void performUserLogin(final ArgoDeviceLoginOptions loginOptions, final String pin)
            throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {

        final Future<Void> future = performUserLoginAsync(loginOptions, pin);
        deviceIoHandler
                .doWaitIoFutureDone(future);
    }

    @Override
    public Future<Void> performUserLoginAsync(final ArgoDeviceLoginOptions loginOptions, final String pin) throws IllegalArgumentException {
        // @cmd asyn device request!
        ArgUtils.assertNotNull(loginOptions);

        final SbtUserExtraPin sbtUserExtraPin = SbtUserExtraPin.fromString(pin);

        // Options are mapped to the protocol form before submit, so an unsupported option fails on
        // the caller's thread.
        final SbtLoginOptions sbtLoginOptions = deviceIoHandler
                .getDeviceModelAdapter()
                .unwrapLoginOptions(loginOptions);

        final SbtArgoDevice argoDevice = this;
        // Same refresh callback as the other login tasks, so every successful login replaces the
        // cached state.
        return new SbtArgoTaskLoginBtUserWithOptions(
                deviceIoHandler,
                selfUserInfo.getSbtUserId(),
                sbtUserExtraPin,
                sbtLoginOptions,
                () -> argoDevice.doHandlePostMasterLogin()).submit();
    }

}
