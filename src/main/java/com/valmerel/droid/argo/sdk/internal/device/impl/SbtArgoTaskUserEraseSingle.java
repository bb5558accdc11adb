/*
 * Erases one user from the device in master mode. doCall picks the erase variant by the handler's
 * silent mode: without signaling when silent, with SINGLE_ACTION otherwise. A command failure with
 * status ERROR_UUID_NOT_ENABLED is swallowed, so erasing an absent user still completes normally.
 * Every other failure is rethrown.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskUserEraseSingle extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // internals
    // ===========================================================================
    private final SbtUserId sbtUserId;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserEraseSingle(
      final IArgoSbtDeviceIoHandler deviceIoHelper,
      final SbtUserId sbtUserId
    ) throws IllegalArgumentException {
        super(deviceIoHelper);
        // Unlike the Bluetooth-only tasks, any user type is accepted here; only null is rejected.
        ArgUtils.assertNotNull(sbtUserId);
        this.sbtUserId = sbtUserId;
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
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        try {
            // Silent mode uses the one-argument erase, which passes no signaling value to the
            // device.
            if (deviceIoHandler.isUserListSilentMode()) {
                fl2MasterCmdHandler.eraseUser(this.sbtUserId);
            }
            else {
                fl2MasterCmdHandler.eraseUser(this.sbtUserId, SbtUserActionSignaling.SINGLE_ACTION);
            }
        }
        catch (SbtClientCmdFailureException e) {
            // NB: ignore case when to be deleted user does not exist
            if (!SbtStatus.ERROR_UUID_NOT_ENABLED.equals(e.getCmdStatus())) {
                // Rethrows the same exception object so the caller still sees the original command
                // status.
                throw e;
            }
        }

        return null;
    }

}
