/*
 * Removes the log notification registrations on the device through the feature-level-5 master
 * command handler and reports the outcome as a Boolean. A successful command returns true. A
 * failure with status value 7 returns false instead of throwing, and every other failure status is
 * rethrown unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskLogNotifClearRegs extends AbstractSbtArgoDeviceIoTask<Boolean> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    /**
     * Takes no user id, because clearLogNotificationRegistrations is called without arguments.
     */
    SbtArgoTaskLogNotifClearRegs(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected Boolean doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl5MasterCmdHandler fl5MasterCmdHandler = deviceIoHandler.getFl5MasterCmdHandler();

        try {
            fl5MasterCmdHandler.clearLogNotificationRegistrations();
        } catch (final SbtClientCmdFailureException e) {
            switch (e.getCmdStatus().getValue()) {
                // Status 7 is treated as a normal outcome here, so callers see false rather than
                // an exception; the read-registrations task turns the same status into an empty
                // array.
                case 7:
                    return false;
                default:
                    throw e;
            }
        }
        return true;
    }
}
