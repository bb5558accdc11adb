/*
 * Lists the log notification registrations on the device through the feature-level-5 master
 * command handler and returns them as pairs of API user id and slot index. A failure with status
 * value 7 yields an empty array, and any other failure status is rethrown. On success the array
 * has one pair per registration, in the order the device returned them. User ids are converted
 * with the user model adapter taken from the device I/O handler.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;

class SbtArgoTaskLogNotifReadRegs extends AbstractSbtArgoDeviceIoTask<Pair<ArgoUserId, Integer>[]> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    SbtArgoTaskLogNotifReadRegs(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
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

    /**
     * Needed because both the empty result and the sized result create a generic Pair array
     * through the raw Pair type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Pair<ArgoUserId, Integer>[] doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl5MasterCmdHandler fl5MasterCmdHandler = deviceIoHandler.getFl5MasterCmdHandler();

        final SbtUserLogNotifRegistration[] regs;
        try {
            regs = fl5MasterCmdHandler.readLogNotificationRegistrations();
        } catch (final SbtClientCmdFailureException e) {
            switch (e.getCmdStatus().getValue()) {
                case 7:
                    return new Pair[0];
                default:
                    throw e;
            }
        }

        // The loop below fills every slot, so no null entries remain; an empty regs array gives
        // the same empty result as status 7.
        final Pair<ArgoUserId, Integer>[] result = new Pair[regs.length];
        final IArgoSbtUserModelAdapter argoSbtUserModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (int i = 0; i < regs.length; i++)
            result[i] = Pair.create(argoSbtUserModelAdapter.wrapUserId(regs[i].getUserId()), regs[i].getLogNotifSlotIdx().getValue());
        return result;
    }
}
