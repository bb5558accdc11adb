/*
 * Erases a list of users from the device in master mode and reports progress as it goes. doCall
 * builds a library erase task over the given ids, registers this object as its listener and runs
 * it. Each progress event from the library task goes through doFireTaskProgress to the SDK
 * progress listener. When the handler is in user-list silent mode, no signaling values are passed.
 * The listener stays attached only while the task runs.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2EraseUsersTask;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.List;

class SbtArgoTaskUserEraseBlock extends AbstractSbtArgoDeviceIoTaskWithProgress<Void> implements ISbtClientTaskListener {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // internals
    // ===========================================================================
    private final List<SbtUserId> sbtUserIds;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserEraseBlock(
      final IArgoSbtDeviceIoHandler deviceIoHelper,
      final ArgoTaskProgressListener listener,
      final List<SbtUserId> sbtUserIds
    ) throws IllegalArgumentException {
        super(deviceIoHelper, listener);
        ArgUtils.assertNotNull(sbtUserIds);

        this.sbtUserIds = sbtUserIds;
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
        // An empty list ends the task at once: nothing is sent to the device and no progress
        // fires.
        if (this.sbtUserIds.isEmpty()) {
            return null;
        }

        final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        // In silent mode both signaling values are null; otherwise the erase uses BURST_ACTION and
        // the reset uses SINGLE_ACTION, passed as the last two task arguments.
        final SbtUserActionSignaling eraseBurstSignaling = deviceIoHandler.isUserListSilentMode() ? null : SbtUserActionSignaling.BURST_ACTION;
        final SbtUserActionSignaling resetBurstSignaling = deviceIoHandler.isUserListSilentMode() ? null : SbtUserActionSignaling.SINGLE_ACTION;

        final SbtClientFl2EraseUsersTask task = new SbtClientFl2EraseUsersTask(fl2MasterCmdHandler, this.sbtUserIds, eraseBurstSignaling, resetBurstSignaling);
        // Registered just before the run so that this run's progress events reach onTaskProgress.
        task.setListener(this);
        try {
            doRunCancelableSbtTask(task);
        }
        catch (final SbtClientTaskException e) {
            // A library task failure becomes INTERNAL_ERROR, and the original message and cause
            // are kept.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        }
        finally {
            // Detaches the listener whether the run succeeds, throws or is interrupted, so the
            // library task keeps no reference to this object.
            task.setListener(null);
        }

        return null;
    }

    // ===========================================================================
    // task listener
    // ===========================================================================

    @Override
    public void onTaskStarted() {
        // no-op
    }

    @Override
    public void onTaskProgress(final int currProgress, final int maxProgress) {
        // Passes the library task's current and maximum progress through unchanged.
        doFireTaskProgress(currProgress, maxProgress);
    }

    @Override
    public void onTaskFinished() {
        // no-op
    }

}
