/*
 * Reads how many users each of the device's user lists holds, using one FL_2 master command.
 * doCall fetches the list info and builds a map from SDK user type to list size. It adds an entry
 * only for each list the device reports as present. The task needs master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;

import java.util.HashMap;
import java.util.Map;

class SbtArgoTaskUserReadCount extends AbstractSbtArgoDeviceIoTask<Map<ArgoUserType, Integer>> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserReadCount(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }

    // ===========================================================================
    // impl
    // ===========================================================================

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Map<ArgoUserType, Integer> doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        final SbtUserListsInfo lists = fl2MasterCmdHandler.getUserListsInfo();

        // A type whose list the device lacks gets no key, not a zero count; if the device reports
        // none of the six lists, the map is empty.
        final Map<ArgoUserType, Integer> counts = new HashMap<>();
        // Each list type is tested on its own, so any mix of present lists gives a map with just
        // those keys; for example, only Bluetooth and PIN lists yield two entries.
        if (lists.hasAccountUserList()) {
            counts.put(ArgoUserType.ACCOUNT, Integer.valueOf(lists.getAccountUserListSize()));
        }
        if (lists.hasBtUserList()) {
            counts.put(ArgoUserType.BLUETOOTH, Integer.valueOf(lists.getBtUserListSize()));
        }
        if (lists.hasFingerprintUserList()) {
            counts.put(ArgoUserType.FINGERPRINT, Integer.valueOf(lists.getFingerprintUserListSize()));
        }
        if (lists.hasInvitationUserList()) {
            counts.put(ArgoUserType.INVITATION, Integer.valueOf(lists.getInvitationUserListSize()));
        }
        if (lists.hasPinUserList()) {
            counts.put(ArgoUserType.PIN, Integer.valueOf(lists.getPinUserListSize()));
        }
        if (lists.hasRfidUserList()) {
            counts.put(ArgoUserType.RFID, Integer.valueOf(lists.getRfidUserListSize()));
        }
        // A new HashMap on each call, handed to the caller; its key order is not defined.
        return counts;
    }

}
