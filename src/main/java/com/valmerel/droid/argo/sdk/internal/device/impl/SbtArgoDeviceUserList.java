/*
 * Implements the device user-list API on top of a device I/O handler. Capability queries read the
 * handler's info server and feature level. Every user-list operation converts API model objects
 * into the lower-level Sbt models through the handler's adapters, then submits a dedicated task.
 * Each blocking method calls its Async twin and then waits on the returned Future through the
 * handler, so argument checks and model conversion happen on the caller's thread before any task
 * is queued. With no info server, the type checks and has-specific-default checks answer false,
 * the option checks take their pre-FLv4 branch, and the default getters use adapter defaults once
 * their feature gate passes.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class SbtArgoDeviceUserList implements ArgoDeviceUserList {

    /**
     * Shared handle for all device access. It supplies the info server, the feature-level checks
     * and the model adapters, and it does the waiting on task futures; every task created here
     * receives this same handler.
     */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;
    /**
     * Read only by the privacy-override check on pre-FLv4 devices.
     */
    private final ArgoDeviceType deviceType;

    /**
     * Package-private, so instances are built within this package. Both arguments are rejected
     * when null, so later methods dereference them without checks.
     */
    SbtArgoDeviceUserList(ArgoDeviceType deviceType, IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        ArgUtils.assertNotNull(deviceIoHandler);
        ArgUtils.assertNotNull(deviceType);
        this.deviceIoHandler = deviceIoHandler;
        this.deviceType = deviceType;
    }

    /**
     * Silent mode is stored in the handler, not in this object, so the value is shared with
     * anything else using the same handler.
     */
    public boolean isSilentMode() {
        return deviceIoHandler.isUserListSilentMode();
    }

    public void setSilentMode(boolean isSilentMode) {
        this.deviceIoHandler.setUserListSilentMode(isSilentMode);
    }

    /**
     * With no info server or at feature level FL_0, no type is supported. Otherwise BLUETOOTH is
     * always supported and the other types follow their capability flag, with RFID also accepted
     * on any pre-FLv4 device. For example, an FL_3 device reporting no RFID capability still
     * returns true for RFID, while an FL_5 device reporting the same returns false.
     */
    public boolean isUserTypeSupported(ArgoUserType userType) throws IllegalArgumentException {
        ArgUtils.assertNotNull(userType);
        boolean isSupported = false;
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
        if (SbtFeatureLevel.FL_0.equals(featureLevel)) {
            return false;
        }
        SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
        // There is no default branch: an enum constant not listed here leaves isSupported at
        // false.
        switch (userType) {
        case BLUETOOTH:
            isSupported = true;
            break;
        case FINGERPRINT:
            isSupported = deviceCapabilities.isFingerprintCapability();
            break;
        case PIN:
            isSupported = deviceCapabilities.isPinCapability();
            break;
        case RFID:
            // Pre-FLv4 devices are considered to support RFID regardless of their reported capability.
            isSupported = isPreFl4Device(infoServer) || deviceCapabilities.isRfidCapability();
            break;
        case INVITATION:
            isSupported = deviceCapabilities.isInvitationCapability();
            break;
        }
        return isSupported;
    }

    /**
     * A null subtype falls back to the type-only overload. Otherwise only the BLUETOOTH and RFID
     * types are evaluated. Any other type, or a subtype that does not belong to the given type
     * (such as BLUETOOTH with RFID_GENERIC), leaves the result false. Unlike the type-only
     * overload, this one also gates by feature level.
     */
    public boolean isUserTypeSupported(ArgoUserType userType, ArgoUserSubType userStype)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(userType);
        if (userStype == null) {
            return this.isUserTypeSupported(userType);
        }
        boolean isSupported = false;
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        // The same no-info-server and FL_0 rejections as in the type-only overload apply before
        // any subtype is looked at.
        SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
        if (SbtFeatureLevel.FL_0.equals(featureLevel)) {
            return false;
        }
        if (ArgoUserType.BLUETOOTH.equals(userType)) {
            switch (userStype) {
            case BT_SMARTPHONE:
                isSupported = true;
                break;
            case BT_GATEWAY:
                // BT_GATEWAY needs at least FL_5, and BT_READER and BT_RC below need at least
                // FL_6. Both checks are delegated to the handler's feature-level comparison rather
                // than to the capability flags.
                isSupported = deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
                break;
            case BT_READER:
            case BT_RC:
                isSupported = deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_6);
                break;
            }
        } else if (ArgoUserType.RFID.equals(userType)) {
            SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
            switch (userStype) {
            case RFID_ISEO:
            case RFID_GENERIC:
                // XXX See above
                isSupported = isPreFl4Device(infoServer) || deviceCapabilities.isRfidCapability();
                break;
            // RFID_ISEO_DESFIRE gets no pre-FLv4 leniency: it needs both the RFID capability flag
            // and at least FL_5, so an FL_3 device with the flag set still returns false.
            case RFID_ISEO_DESFIRE:
                isSupported = deviceCapabilities.isRfidCapability()
                        && this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
                break;
            }
        }
        return isSupported;
    }

    /**
     * A missing info server counts as pre-FLv4 through isPreFl4Device, so the capability object is
     * read only when an info server at FLv4 or above exists. Example: an ARIES device at FL_3
     * returns true whatever its capability flags say, while any other device type at FL_3 returns
     * false.
     */
    public boolean isOptionOverridePrivacySupported() {
        boolean isSupported = false;
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (isPreFl4Device(infoServer)) {
            // Pre-FLv4: only ARIES devices are considered to support the privacy override.
            isSupported = ArgoDeviceType.ARIES.equals(deviceType);
        } else {
            SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
            isSupported = deviceCapabilities.isPrivacyCapability();
        }
        return isSupported;
    }

    /**
     * Pre-FLv4 devices, including the case with no info server, are all treated as supporting
     * passage-mode toggling; from FLv4 on the capability flag decides.
     */
    public boolean isOptionTogglePassageModeSupported() {
        boolean isSupported = false;
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (isPreFl4Device(infoServer)) {
            isSupported = true;
        } else {
            SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
            isSupported = deviceCapabilities.isPassageModeCapability();
        }
        return isSupported;
    }

    /**
     * This is the opposite default to passage mode: pre-FLv4 devices, or no info server, never
     * support master login, and from FLv4 on the login capability flag decides.
     */
    public boolean isOptionMasterLoginSupported() {
        boolean isSupported = false;
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (isPreFl4Device(infoServer)) {
            isSupported = false;
        } else {
            SbtDeviceCapabilities deviceCapabilities = infoServer.getDeviceCapabilities();
            isSupported = deviceCapabilities.isTlvLoginCapability();
        }
        return isSupported;
    }

    /**
     * Gives exactly the answer of isOptionMasterLoginSupported, including false on pre-FLv4
     * devices.
     */
    @Deprecated
    public boolean isOptionBtUserMasterLoginSupported() {
        // retro-compatibility
        return this.isOptionMasterLoginSupported();
    }

    /**
     * Extended options require FL_6 or above, as judged by the handler's feature-level comparison.
     */
    public boolean isOptionsExtSupported() {
        return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_6);
    }

    public boolean isBtUserPublicKeySupported() {
        // Public key is supported only since FLv4.
        return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4);
    }

    /**
     * Time profiles need FL_2 or above; getNewUserDefaultTimeProfile relies on this check to
     * return null on older devices.
     */
    public boolean isTimeProfileSupported() {
        return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_2);
    }

    /**
     * VFU profiles need FL_4 or above; getNewUserDefaultVfuProfile relies on this check to return
     * null on older devices.
     */
    public boolean isVfuProfileSupported() {
        return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4);
    }

    /**
     * Without an info server, the adapter's builder produces options with its own defaults. With
     * one, the device-reported defaults are wrapped into the API model.
     */
    public ArgoUserOptions getNewUserDefaultOptions() {
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return userModelAdapter.createUserOptionsBuilder().build();
        }
        return userModelAdapter.wrapUserOptions(infoServer.getNewUserDefaultOptions());
    }

    /**
     * Reports whether the device itself supplies a default time profile for new users, and answers
     * false with no info server. Unlike getNewUserDefaultTimeProfile, it does not check the
     * feature level.
     */
    public boolean hasSpecificNewUserDefaultTimeProfile() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        return infoServer.hasNewUserDefaultTimeProfile();
    }

    /**
     * There are three outcomes: null below FL_2, the device-reported profile when the info server
     * has one, otherwise the adapter's default. For example, an FL_3 device without a specific
     * profile gets the adapter default rather than null.
     */
    public ArgoTimeProfile getNewUserDefaultTimeProfile() {
        if (!this.isTimeProfileSupported()) {
            return null;
        }
        IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter = deviceIoHandler.getTimeProfileModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        // The info server is fetched separately from the feature-level check, so it is
        // null-checked again before use.
        if (infoServer != null && infoServer.hasNewUserDefaultTimeProfile()) {
            return timeProfileModelAdapter.wrapTimeProfile(infoServer.getNewUserDefaultTimeProfile());
        }
        return timeProfileModelAdapter.getDefaultTimeProfile();
    }

    /**
     * Mirrors the time-profile logic with an FL_4 gate: null below it, the device's specific VFU
     * profile when reported, otherwise the adapter default.
     */
    public ArgoVfuProfile getNewUserDefaultVfuProfile() {
        if (!this.isVfuProfileSupported()) {
            return null;
        }
        IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter = deviceIoHandler.getVfuProfileModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer != null && infoServer.hasNewUserDefaultVfuProfile()) {
            return vfuProfileModelAdapter.wrapVfuProfile(infoServer.getNewUserDefaultVfuProfile());
        }
        return vfuProfileModelAdapter.getDefaultVfuProfile();
    }

    /**
     * Like the time-profile variant, this answers false with no info server and is not gated by
     * the feature level.
     */
    public boolean hasSpecificNewUserDefaultVfuProfile() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        return infoServer.hasNewUserDefaultVfuProfile();
    }

    // -------------------- User list methods --------------------

    public void clearUserList() throws ArgoDeviceIoException, InterruptedException {
        // Every blocking method below follows this pattern: call the Async twin, then block in the
        // handler until the Future is done, returning its value when there is one. The declared
        // I/O and interruption exceptions come from that wait.
        Future<Void> future = this.clearUserListAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> clearUserListAsync() {
        // Each call creates and submits a fresh task object, and the returned Future is the only
        // handle on that operation.
        return new SbtArgoTaskUserClearList(deviceIoHandler).submit();
    }

    public Map<ArgoUserType, Integer> readUserCount() throws ArgoDeviceIoException, InterruptedException {
        Future<Map<ArgoUserType, Integer>> future = this.readUserCountAsync();
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Map<ArgoUserType, Integer>> readUserCountAsync() {
        // The resulting map is keyed by user type, as produced by the count task.
        return new SbtArgoTaskUserReadCount(deviceIoHandler).submit();
    }

    public ArgoUser readUser(ArgoUserId userId)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<ArgoUser> future = this.readUserAsync(userId);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<ArgoUser> readUserAsync(ArgoUserId userId) throws IllegalArgumentException {
        // The ID is checked and converted before submitting, so a null ID fails with
        // IllegalArgumentException on the caller's thread and no task is queued.
        ArgUtils.assertNotNull(userId);
        SbtUserId sbtUserId = deviceIoHandler.getUserModelAdapter().unwrapUserId(userId);
        return new SbtArgoTaskUserReadSingle(deviceIoHandler, sbtUserId).submit();
    }

    public List<ArgoUser> readUsers()
            throws ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUser>> future = this.readUsersAsync();
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<List<ArgoUser>> readUsersAsync() {
        // Passes a null listener to the read-all task. The other list overloads without a listener
        // do the same.
        return this.readUsersAsync(null);
    }

    public List<ArgoUser> readUsers(ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUser>> future = this.readUsersAsync(progressListener);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<List<ArgoUser>> readUsersAsync(ArgoTaskProgressListener progressListener) {
        // The listener is not null-checked here; it is handed to the task as given.
        return new SbtArgoTaskUserReadAll(deviceIoHandler, progressListener).submit();
    }

    public void eraseUser(ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.eraseUserAsync(userId);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> eraseUserAsync(ArgoUserId userId) throws IllegalArgumentException {
        // Same validate-then-convert order as readUserAsync, ending in the erase-single task.
        ArgUtils.assertNotNull(userId);
        SbtUserId sbtUserId = deviceIoHandler.getUserModelAdapter().unwrapUserId(userId);
        return new SbtArgoTaskUserEraseSingle(deviceIoHandler, sbtUserId).submit();
    }

    public void eraseUsers(List<ArgoUserId> userIdList) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        this.eraseUsers(userIdList, null);
    }

    public Future<Void> eraseUsersAsync(List<ArgoUserId> userIdList) throws IllegalArgumentException {
        return this.eraseUsersAsync(userIdList, null);
    }

    public void eraseUsers(List<ArgoUserId> userIdList, ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.eraseUsersAsync(userIdList, progressListener);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> eraseUsersAsync(List<ArgoUserId> userIdList, ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException {
        // Every ID is converted up front into a new list sized to the input. Later changes to the
        // caller's list therefore do not affect the task, and a conversion failure stops the call
        // before anything is submitted. An empty list is passed through to the block task as an
        // empty list.
        ArgUtils.assertNotNull(userIdList);
        List<SbtUserId> sbtUserIdList = new ArrayList<SbtUserId>(userIdList.size());
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (ArgoUserId userId : userIdList) {
            sbtUserIdList.add(userModelAdapter.unwrapUserId(userId));
        }
        return new SbtArgoTaskUserEraseBlock(deviceIoHandler, progressListener, sbtUserIdList).submit();
    }

    public void storeUser(ArgoUser user) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.storeUserAsync(user);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> storeUserAsync(ArgoUser user) throws IllegalArgumentException {
        // A null user is rejected before conversion; the converted SbtUser is handed to the
        // store-single task.
        ArgUtils.assertNotNull(user);
        SbtUser sbtUser = deviceIoHandler.getUserModelAdapter().unwrapUser(user);
        return new SbtArgoTaskUserStoreSingle(deviceIoHandler, sbtUser).submit();
    }

    public void storeUsers(List<ArgoUser> userList) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        this.storeUsers(userList, null);
    }

    public Future<Void> storeUsersAsync(List<ArgoUser> userList) throws IllegalArgumentException {
        return this.storeUsersAsync(userList, null);
    }

    public void storeUsers(List<ArgoUser> userList, ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.storeUsersAsync(userList, progressListener);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> storeUsersAsync(List<ArgoUser> userList, ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException {
        // Same eager conversion as eraseUsersAsync, building SbtUser objects for the store-block
        // task; the whole list is converted before any I/O is queued.
        ArgUtils.assertNotNull(userList);
        List<SbtUser> sbtUserList = new ArrayList<SbtUser>(userList.size());
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (ArgoUser user : userList) {
            sbtUserList.add(userModelAdapter.unwrapUser(user));
        }
        return new SbtArgoTaskUserStoreBlock(deviceIoHandler, progressListener, sbtUserList).submit();
    }

    public ArgoFpTemplateUserDataExt readFingerprintUserTemplate(ArgoUserId fpUserId)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<ArgoFpTemplateUserDataExt> future = this.readFingerprintUserTemplateAsync(fpUserId);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<ArgoFpTemplateUserDataExt> readFingerprintUserTemplateAsync(ArgoUserId fpUserId)
            throws IllegalArgumentException {
        // Only fingerprint user IDs are accepted. Any other type, for example a PIN ID, is
        // rejected with IllegalArgumentException before conversion or submission.
        ArgUtils.assertNotNull(fpUserId);
        ArgoUserType userType = fpUserId.getType();
        if (!ArgoUserType.FINGERPRINT.equals(userType)) {
            throw new IllegalArgumentException("invalid user type: " + userType);
        }
        SbtUserId sbtFpUserId = deviceIoHandler.getUserModelAdapter().unwrapUserId(fpUserId);
        return new SbtArgoTaskFpReadTemplate(deviceIoHandler, sbtFpUserId).submit();
    }

    public ArgoUser addFingerprintUser(ArgoUser fpUser, ArgoFpTemplateUserDataExt fpTemplateData)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<ArgoUser> future = this.addFingerprintUserAsync(fpUser, fpTemplateData);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<ArgoUser> addFingerprintUserAsync(ArgoUser fpUser, ArgoFpTemplateUserDataExt fpTemplateData)
            throws IllegalArgumentException {
        // Both the user and the template data must be non-null, and the user's ID type must be
        // FINGERPRINT. The user goes through the user adapter and the template through the
        // fingerprint adapter before both reach the add task, whose Future yields the resulting
        // user.
        ArgUtils.assertNotNull(fpUser);
        ArgUtils.assertNotNull(fpTemplateData);
        ArgoUserType userType = fpUser.getId().getType();
        if (!ArgoUserType.FINGERPRINT.equals(userType)) {
            throw new IllegalArgumentException("invalid user type: " + userType);
        }
        SbtUser sbtFpUser = deviceIoHandler.getUserModelAdapter().unwrapUser(fpUser);
        SbtFpTemplateUserDataExt sbtFpTemplateDataExt = deviceIoHandler.getFingerprintModelAdapter().unwrapFpTemplateUserDataExt(fpTemplateData);
        return new SbtArgoTaskUserAddFp(deviceIoHandler, sbtFpUser, sbtFpTemplateDataExt).submit();
    }

    public void startFingerprintUserEnrollment()
            throws ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.startFingerprintUserEnrollmentAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> startFingerprintUserEnrollmentAsync() {
        // Enrollment start is a task of its own; progress is read separately through
        // receiveFpEnrollmentProgressNotifications.
        return new SbtArgoTaskFpEnrollmentStart(deviceIoHandler).submit();
    }

    public void abortFingerprintUserEnrollment()
            throws ArgoDeviceIoException, InterruptedException {
        Future<Void> future = this.abortFingerprintUserEnrollmentAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<Void> abortFingerprintUserEnrollmentAsync() {
        // Abort is a separate task, and nothing here tracks whether an enrollment was started
        // first.
        return new SbtArgoTaskFpEnrollmentAbort(deviceIoHandler).submit();
    }

    public List<ArgoUserId> receiveUserIdNotifications(ArgoDeviceNotificationType notifType)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUserId>> future = this.receiveUserIdNotificationsAsync(notifType);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<List<ArgoUserId>> receiveUserIdNotificationsAsync(ArgoDeviceNotificationType notifType)
            throws IllegalArgumentException {
        // Each of the six WL_ notification types maps to its own reader task. Any other
        // notification type, such as an enrollment one, is rejected with IllegalArgumentException
        // before anything is submitted.
        ArgUtils.assertNotNull(notifType);
        AbstractSbtArgoDeviceIoTask<List<ArgoUserId>> task;
        switch (notifType) {
        case WL_ADD_FINGERPRINT:
            task = new SbtArgoTaskNotifReadFpAdd(deviceIoHandler);
            break;
        case WL_DUP_FINGERPRINT:
            task = new SbtArgoTaskNotifReadFpDup(deviceIoHandler);
            break;
        case WL_ADD_RFID:
            task = new SbtArgoTaskNotifReadRfidAdd(deviceIoHandler);
            break;
        case WL_DUP_RFID:
            task = new SbtArgoTaskNotifReadRfidDup(deviceIoHandler);
            break;
        case WL_ADD_PIN:
            task = new SbtArgoTaskNotifReadPinAdd(deviceIoHandler);
            break;
        case WL_DUP_PIN:
            task = new SbtArgoTaskNotifReadPinDup(deviceIoHandler);
            break;
        default:
            throw new IllegalArgumentException("invalid type: " + notifType);
        }
        return task.submit();
    }

    public List<ArgoFpEnrollmentProgressNotification> receiveFpEnrollmentProgressNotifications(
            ArgoDeviceNotificationType notifType)
                    throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoFpEnrollmentProgressNotification>> future = this.receiveFpEnrollmentProgressNotificationsAsync(
                notifType);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    public Future<List<ArgoFpEnrollmentProgressNotification>> receiveFpEnrollmentProgressNotificationsAsync(
            ArgoDeviceNotificationType notifType)
                    throws IllegalArgumentException {
        // Accepts only the three fingerprint enrollment notification types (start, step and end),
        // each read by its own task; any other type throws IllegalArgumentException.
        ArgUtils.assertNotNull(notifType);
        AbstractSbtArgoDeviceIoTask<List<ArgoFpEnrollmentProgressNotification>> task;
        switch (notifType) {
        case FINGERPRINT_ENROLL_START:
            task = new SbtArgoTaskNotifReadFpEnrollStart(deviceIoHandler);
            break;
        case FINGERPRINT_ENROLL_STEP:
            task = new SbtArgoTaskNotifReadFpEnrollStep(deviceIoHandler);
            break;
        case FINGERPRINT_ENROLL_END:
            task = new SbtArgoTaskNotifReadFpEnrollEnd(deviceIoHandler);
            break;
        default:
            throw new IllegalArgumentException("invalid type: " + notifType);
        }
        return task.submit();
    }

    // -------------------- Private helpers --------------------

    private boolean isPreFl4Device(SbtInfoServer infoServer) {
        // A missing info server is treated as an old device. This is why callers that branch on
        // this check read capabilities only in the other branch, with no null check of their own.
        if (infoServer == null) {
            return true;
        }
        SbtFeatureLevel fl = infoServer.getFeatureLevel();
        // Compares enum order: the result is true only when the reported level is declared before
        // FL_4, so FL_4 itself gives false.
        return SbtFeatureLevel.FL_4.compareTo(fl) > 0;
    }

}
