/*
 * Reads the stored authentication data of one Bluetooth user from the device and returns it in the
 * SDK's model form. The constructor accepts only a Bluetooth user id. doCall sends a single read
 * through the FL_2 normal command handler for that id, then hands the raw result to the user model
 * adapter to wrap. The task runs without master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

class SbtArgoTaskUserAuthInfoRead extends AbstractSbtArgoDeviceIoTask<ArgoUserBtAuthInfo> {

    /**
     * Returned by isMasterModeRequired; false fits doCall, which uses only the FL_2 normal command
     * handler and never the master one.
     */
    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // internals
    // ===========================================================================
    private final SbtUserId sbtBtUserId;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserAuthInfoRead(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtUserId) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtUserId);
        // Ids of any other user type are rejected before the task exists, so doCall only ever
        // sends a Bluetooth user read; a null id has already failed in ArgUtils.assertNotNull.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUserId.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }
        this.sbtBtUserId = sbtBtUserId;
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
    protected ArgoUserBtAuthInfo doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // One read command for the stored id; nothing is caught here, so any failure leaves doCall
        // through the declared exceptions.
        final SbtUserLimitedBtData read = deviceIoHandler.getFl2NormalCmdHandler().readBtUser(this.sbtBtUserId);
        // Turns the raw limited Bluetooth data into the ArgoUserBtAuthInfo that the task returns.
        return deviceIoHandler.getUserModelAdapter().wrapUserLimitedBtData(read);
    }

}
