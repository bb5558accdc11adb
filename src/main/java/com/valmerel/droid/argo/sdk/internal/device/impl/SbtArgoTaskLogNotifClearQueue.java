/*
 * Clears the queued log notifications for one user id through the feature-level-5 normal command
 * handler, without master mode. Only failure status value 64 is mapped, to CMD_EC_LNS_DENIED.
 * Status 7, which the check task maps to that same code, is rethrown here as the raw failure
 * exception. The task has no result, so doCall returns null after a successful command.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskLogNotifClearQueue extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    /**
     * Identifies whose notification queue is cleared; it passes ArgUtils.assertNotNull before
     * being stored.
     */
    private final SbtUserId sbtBtGwUserId;

    SbtArgoTaskLogNotifClearQueue(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtGwUserId) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtGwUserId);
        this.sbtBtGwUserId = sbtBtGwUserId;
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
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl5NormalCmdHandler fl5NormalCmdHandler = deviceIoHandler.getFl5NormalCmdHandler();

        try {
            fl5NormalCmdHandler.clearLogNotification(sbtBtGwUserId);
        } catch (final SbtClientCmdFailureException e) {
            switch (e.getCmdStatus().getValue()) {
                // The mapped exception keeps the device message and wraps the original failure as
                // its cause, so the status stays readable.
                case 64:
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LNS_DENIED, e.getMessage(), e);
                default:
                    throw e;
            }
        }
        return null;
    }
}
