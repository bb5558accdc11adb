/*
 * Declares what an app can do with one connected device, with each blocking method paired with an
 * Async variant taking the same arguments. The blocking forms declare InterruptedException and
 * usually ArgoDeviceIoException. The Async forms return a Future and declare at most argument and
 * state exceptions, so device i/o failures reach the caller when the result is collected, which
 * getIoFutureResult declares as ArgoDeviceIoException. Configuration, firmware update, log, log
 * notification and user list are reached through getters that return their own interfaces.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.concurrent.Future;

/**
 * A connected ArgoDevice: state, open, login, and access to its configuration, users,
 * log and firmware update.
 *
 * <p>Each operation has a blocking form and an <code>*Async</code> form that returns the
 * i/o future; {@link #getIoFutureResult(Future)} waits for such a future.
 */
public interface ArgoDevice {

    <R> R getIoFutureResult(Future<R> future) throws IllegalArgumentException, ArgoDeviceIoException;

    ArgoDeviceAddress getDeviceAddress();

    ArgoDeviceType getDeviceType();

    ArgoDeviceFeatureLevel getFeatureLevel();

    String getTimeZoneName();

    ArgoDeviceSystemState getSystemState();

    boolean hasSystemStateExt();

    ArgoDeviceSystemStateExt getSystemStateExt();

    boolean isInCompatibilityMode();

    boolean isInMasterMode();

    int getAttMtu();

    boolean isConnected();

    /**
     * Unlike the other blocking calls, this one declares no ArgoDeviceIoException; its boolean
     * result is the only outcome it reports besides interruption.
     */
    boolean disconnect() throws InterruptedException;

    Future<Boolean> disconnectAsync();

    /**
     * Takes one listener and returns nothing; the interface declares no separate add or remove
     * method.
     */
    void setNotificationListener(ArgoDeviceNotificationListener listener);

    ArgoDeviceConfiguration getConfiguration();

    ArgoDeviceFirmwareUpdMgr getFirmwareUpdMgr();

    ArgoDeviceLog getLog();

    ArgoDeviceLogNotif getLogNotif();

    ArgoDeviceUserList getUserList();

    /**
     * Returns a Boolean and still declares ArgoDeviceIoException, so a false result and an i/o
     * failure are separate outcomes for the caller to handle.
     */
    boolean ping() throws ArgoDeviceIoException, InterruptedException;

    Future<Boolean> pingAsync();

    ArgoUserBtAuthInfo readUserAuthInfo() throws ArgoDeviceIoException, InterruptedException;

    Future<ArgoUserBtAuthInfo> readUserAuthInfoAsync();

    /**
     * Takes the invitation code as a String and returns the same ArgoUserBtAuthInfo type that
     * readUserAuthInfo returns.
     */
    ArgoUserBtAuthInfo enrollInvitation(String invitationCode) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUserBtAuthInfo> enrollInvitationAsync(String invitationCode) throws IllegalArgumentException;

    /**
     * Needs both the old and the new PIN and returns nothing; a failure can only surface as an
     * exception.
     */
    void changeUserExtraPin(String oldPin, String newPin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> changeUserExtraPinAsync(String oldPin, String newPin) throws IllegalArgumentException;

    /**
     * Returns a String; the one-argument and two-argument forms differ only by the userExtraPin
     * parameter.
     */
    String open(ArgoDeviceOpenType openType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<String> openAsync(ArgoDeviceOpenType openType) throws IllegalArgumentException;

    String open(ArgoDeviceOpenType openType, String userExtraPin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<String> openAsync(ArgoDeviceOpenType openType, String userExtraPin) throws IllegalArgumentException;

    boolean isOpenVirtualSupported();

    /**
     * Unlike open, this takes the device password and an ArgoUser as well as the open type, and it
     * is declared next to its isOpenVirtualSupported check.
     */
    String openVirtual(String devicePassword, ArgoDeviceOpenType openType, ArgoUser btUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<String> openVirtualAsync(String devicePassword, ArgoDeviceOpenType openType, ArgoUser btUser) throws IllegalArgumentException;

    boolean isGatewayModeEnabled();

    boolean isGwOpenSupported();

    /**
     * Returns nothing, unlike open and proxyOpen, and declares IllegalStateException, so the call
     * can be refused because of the object's current state rather than its arguments.
     */
    void gwOpen(ArgoDeviceOpenType openType, String customDesc) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException;

    Future<Void> gwOpenAsync(ArgoDeviceOpenType openType, String customDesc) throws IllegalArgumentException, IllegalStateException;

    boolean isProxyOpenSupported();

    /**
     * Takes the id of the proxied user; the next overload also takes that user's RFID UID as a raw
     * byte array.
     */
    String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId proxiedUserId) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException;

    String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId proxiedUserId, byte[] proxiedUserRfidUid) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException;

    Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId proxiedUserId) throws IllegalArgumentException, IllegalStateException;

    Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId proxiedUserId, byte[] proxiedUserRfidUid) throws IllegalArgumentException, IllegalStateException;

    /**
     * Declares no exceptions, unlike performPasswordLogin, so callers need no interrupt or i/o
     * handling for this check.
     */
    boolean isLoginPasswordValid(String devicePassword);

    void performPasswordLogin(String devicePassword) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> performPasswordLoginAsync(String devicePassword) throws IllegalArgumentException;

    boolean isUserLoginSupported();

    /**
     * Four overloads follow, covering with or without a PIN and with or without
     * ArgoDeviceLoginOptions; only the forms that take arguments declare IllegalArgumentException.
     */
    void performUserLogin() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> performUserLoginAsync();

    void performUserLogin(String pin) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException;

    Future<Void> performUserLoginAsync(String pin) throws IllegalArgumentException;

    boolean isUserLoginWithOptionsSupported();

    void performUserLogin(ArgoDeviceLoginOptions loginOptions) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException;

    Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException;

    void performUserLogin(ArgoDeviceLoginOptions loginOptions, String pin) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException;

    Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions, String pin) throws IllegalArgumentException;
}
