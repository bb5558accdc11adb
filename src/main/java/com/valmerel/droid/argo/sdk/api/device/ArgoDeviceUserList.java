/*
 * Declares reading and changing a device's user list. Capability, default and silent-mode queries
 * declare no exceptions. Reads, stores, erases and fingerprint enrollment are blocking calls with
 * Async Future twins. Bulk read, erase and store also have overloads that take an
 * ArgoTaskProgressListener. Fingerprint enrollment is started and aborted here, and its output is
 * collected by passing a notification type to the receive methods.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * User list(white list) of a connected ArgoDevice.
 */
public interface ArgoDeviceUserList {

    boolean isSilentMode();

    /**
     * Declares no exceptions, unlike the list operations, so toggling the flag needs no interrupt
     * or i/o handling.
     */
    void setSilentMode(boolean isSilentMode);

    /**
     * The one-argument form takes only the type; the next overload also takes an ArgoUserSubType.
     */
    boolean isUserTypeSupported(ArgoUserType userType) throws IllegalArgumentException;

    boolean isUserTypeSupported(ArgoUserType userType, ArgoUserSubType userStype) throws IllegalArgumentException;

    boolean isOptionOverridePrivacySupported();

    boolean isOptionTogglePassageModeSupported();

    boolean isOptionMasterLoginSupported();

    /**
     * Kept as a deprecated check; the interface names no replacement, though
     * isOptionMasterLoginSupported sits beside it.
     */
    @Deprecated
    boolean isOptionBtUserMasterLoginSupported();

    boolean isOptionsExtSupported();

    boolean isBtUserPublicKeySupported();

    boolean isTimeProfileSupported();

    boolean isVfuProfileSupported();

    ArgoUserOptions getNewUserDefaultOptions();

    boolean hasSpecificNewUserDefaultTimeProfile();

    ArgoTimeProfile getNewUserDefaultTimeProfile();

    ArgoVfuProfile getNewUserDefaultVfuProfile();

    boolean hasSpecificNewUserDefaultVfuProfile();

    void clearUserList() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> clearUserListAsync();

    /**
     * Returns counts per ArgoUserType as a Map rather than a single total.
     */
    Map<ArgoUserType, Integer> readUserCount() throws ArgoDeviceIoException, InterruptedException;

    Future<Map<ArgoUserType, Integer>> readUserCountAsync();

    /**
     * Reads one entry by ArgoUserId, whereas readUsers returns the whole list, optionally with
     * progress callbacks.
     */
    ArgoUser readUser(ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUser> readUserAsync(ArgoUserId userId) throws IllegalArgumentException;

    List<ArgoUser> readUsers() throws ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoUser>> readUsersAsync();

    /**
     * The progress overload declares IllegalArgumentException, but its Async twin declares
     * nothing.
     */
    List<ArgoUser> readUsers(ArgoTaskProgressListener progressListener) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoUser>> readUsersAsync(ArgoTaskProgressListener progressListener);

    void eraseUser(ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> eraseUserAsync(ArgoUserId userId) throws IllegalArgumentException;

    /**
     * Takes a list of ids; both batch operations, erase and store, exist with and without an
     * ArgoTaskProgressListener.
     */
    void eraseUsers(List<ArgoUserId> userIdList) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> eraseUsersAsync(List<ArgoUserId> userIdList) throws IllegalArgumentException;

    void eraseUsers(List<ArgoUserId> userIdList, ArgoTaskProgressListener progressListener) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> eraseUsersAsync(List<ArgoUserId> userIdList, ArgoTaskProgressListener progressListener) throws IllegalArgumentException;

    /**
     * Takes a full ArgoUser and returns nothing, whereas storeUsers takes a list with an optional
     * progress listener.
     */
    void storeUser(ArgoUser user) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> storeUserAsync(ArgoUser user) throws IllegalArgumentException;

    void storeUsers(List<ArgoUser> userList) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> storeUsersAsync(List<ArgoUser> userList) throws IllegalArgumentException;

    void storeUsers(List<ArgoUser> userList, ArgoTaskProgressListener progressListener) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> storeUsersAsync(List<ArgoUser> userList, ArgoTaskProgressListener progressListener) throws IllegalArgumentException;

    /**
     * Returns ArgoFpTemplateUserDataExt, the same type that addFingerprintUser accepts, so a
     * template that was read can be passed back in.
     */
    ArgoFpTemplateUserDataExt readFingerprintUserTemplate(ArgoUserId fpUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoFpTemplateUserDataExt> readFingerprintUserTemplateAsync(ArgoUserId fpUserId) throws IllegalArgumentException;

    /**
     * Returns an ArgoUser, unlike storeUser, which returns nothing.
     */
    ArgoUser addFingerprintUser(ArgoUser fpUser, ArgoFpTemplateUserDataExt fpTemplateData) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUser> addFingerprintUserAsync(ArgoUser fpUser, ArgoFpTemplateUserDataExt fpTemplateData) throws IllegalArgumentException;

    /**
     * Takes no user or template; the only routes the interface declares for enrollment output are
     * the two receive methods that take an ArgoDeviceNotificationType.
     */
    void startFingerprintUserEnrollment() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> startFingerprintUserEnrollmentAsync();

    void abortFingerprintUserEnrollment() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> abortFingerprintUserEnrollmentAsync();

    /**
     * Turns one ArgoDeviceNotificationType into a list of ArgoUserIds, whereas the next method
     * returns fingerprint enrollment progress entries for a type instead.
     */
    List<ArgoUserId> receiveUserIdNotifications(ArgoDeviceNotificationType notifType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoUserId>> receiveUserIdNotificationsAsync(ArgoDeviceNotificationType notifType) throws IllegalArgumentException;

    List<ArgoFpEnrollmentProgressNotification> receiveFpEnrollmentProgressNotifications(ArgoDeviceNotificationType notifType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoFpEnrollmentProgressNotification>> receiveFpEnrollmentProgressNotificationsAsync(ArgoDeviceNotificationType notifType) throws IllegalArgumentException;
}
