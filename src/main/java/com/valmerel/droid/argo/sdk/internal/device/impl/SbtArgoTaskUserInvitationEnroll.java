/*
 * Enrolls a Bluetooth user on the device through an invitation code and returns that user's
 * resulting auth data. doCall uses the FL_3 normal command handler for both steps. It first sends
 * the enroll command with the id and code, then reads the same user back and wraps the raw data
 * through the user model adapter. The task needs FL_3 and runs without master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

class SbtArgoTaskUserInvitationEnroll extends AbstractSbtArgoDeviceIoTask<ArgoUserBtAuthInfo> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    /**
     * Higher than the FL_2 user tasks because both commands in doCall come from the FL_3 normal
     * handler.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;

    // ===========================================================================
    // internals
    // ===========================================================================
    private final SbtUserId sbtBtUserId;
    private final SbtUserInvitationCode sbtInvitationCode;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserInvitationEnroll(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtUserId, final SbtUserInvitationCode sbtInvitationCode)
      throws IllegalArgumentException {
        super(deviceIoHelper);
        
        ArgUtils.assertNotNull(sbtBtUserId);
        // Only the id is checked; the invitation code is stored as passed.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUserId.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }
        
        this.sbtBtUserId = sbtBtUserId;
        this.sbtInvitationCode = sbtInvitationCode;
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
        final ISbtClientFl3NormalCmdHandler fl3NormalCmdHandler = deviceIoHandler.getFl3NormalCmdHandler();
        // Enroll must come first: the following read asks for the user just enrolled, and if
        // enroll throws, no read is sent.
        fl3NormalCmdHandler.enrollBtUserViaInvitation(this.sbtBtUserId, this.sbtInvitationCode);
        // Reads through the same FL_3 handler, not the FL_2 one that SbtArgoTaskUserAuthInfoRead
        // uses.
        final SbtUserLimitedBtData read = fl3NormalCmdHandler.readBtUser(this.sbtBtUserId);
        return deviceIoHandler.getUserModelAdapter().wrapUserLimitedBtData(read);
    }

}
