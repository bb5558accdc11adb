/*
 * Stores a list of users on the device in one block run and reports progress while it runs. doCall
 * picks the action signaling from the handler's silent-mode flag. It then builds a store-users
 * task from the client library over the FL2 master command handler, registers this object as its
 * listener and runs it through the base class's cancelable runner. onTaskProgress forwards
 * progress callbacks from that task; start and finish events are dropped. Master mode and FL_2 are
 * declared as requirements.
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
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2StoreUsersTask;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

import java.util.List;

/**
 * Task for block storing multiple users.
 */
class SbtArgoTaskUserStoreBlock extends AbstractSbtArgoDeviceIoTaskWithProgress<Void> implements ISbtClientTaskListener {

  public static final boolean MASTER_MODE_REQUIRED = true;
  public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

  /**
   * The list is kept by the reference passed in. An empty list makes doCall return without any
   * device traffic.
   */
  private final List<SbtUser> sbtUsers;

  /**
   * Constructor.
   *
   * @param deviceIoHelper   {@link IArgoSbtDeviceIoHandler}
   * @param progressListener {@link ArgoTaskProgressListener}
   * @param sbtUsers         {@link List<SbtUser>}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  SbtArgoTaskUserStoreBlock(final IArgoSbtDeviceIoHandler deviceIoHelper, final ArgoTaskProgressListener progressListener,
      final List<SbtUser> sbtUsers) throws IllegalArgumentException {

    super(deviceIoHelper, progressListener);
    ArgUtils.assertNotNull(sbtUsers);
    this.sbtUsers = sbtUsers;
  }

  @Override
  protected Void doCall()
      throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

    if (this.sbtUsers.isEmpty()) {
      // no single user to be stored - liquidate task immediately
      return null;
    }

    final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();

    final SbtUserActionSignaling actionSignalingMulti;
    final SbtUserActionSignaling actionSignalingSingle;
    // In silent mode both signaling values are null, so the store task is given no action
    // signaling. Otherwise the multi-user slot gets BURST_ACTION and the single-user slot gets
    // SINGLE_ACTION.
    if (this.deviceIoHandler.isUserListSilentMode()) {
      actionSignalingMulti = null;
      actionSignalingSingle = null;
    } else {
      actionSignalingMulti = SbtUserActionSignaling.BURST_ACTION;
      actionSignalingSingle = SbtUserActionSignaling.SINGLE_ACTION;
    }

    final SbtClientFl2StoreUsersTask task = new SbtClientFl2StoreUsersTask(fl2MasterCmdHandler,
        this.sbtUsers, actionSignalingMulti, actionSignalingSingle);
    // The listener must be set before the run starts, or progress from the task would not reach
    // onTaskProgress.
    task.setListener(this);

    // run the SBT task programmatically
    try {
      doRunCancelableSbtTask(task);
    } catch (SbtClientTaskException e) {
      // Task failures from the client library reach callers as an ArgoDeviceIoException with code
      // INTERNAL_ERROR, which keeps the original message and cause.
      throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
    } finally {
      // This detaches the listener on every exit path, including success, task failure and
      // interruption, so the finished task keeps no reference to this object.
      task.setListener(null);
    }

    return null;
  }

  @Override
  protected boolean isMasterModeRequired() {

    return MASTER_MODE_REQUIRED;
  }

  @Override
  protected SbtFeatureLevel getMinFeatureLevel() {

    return FEATURE_LEVEL_MIN;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void onTaskStarted() {

    // ignore
  }

  @Override
  public void onTaskFinished() {

    // ignore
  }

  @Override
  public void onTaskProgress(final int currProgress, final int maxProgress) {

    // Values pass through unchanged: a callback of (3, 10) is fired on to the progress listener as
    // (3, 10).
    doFireTaskProgress(currProgress, maxProgress);
  }
}
