/*
 * Stores one user on the device, then reads the same user back by id and returns the device's copy
 * wrapped in the SDK user model. Both steps go through the FL2 master command handler in that
 * order, so the result reflects what the device holds after the store, not the object passed in.
 * The handler's silent-mode flag decides whether the store carries SINGLE_ACTION signaling. Master
 * mode and FL_2 are declared as requirements.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

/**
 * Task for storing one single user and reading it back.
 */
class SbtArgoTaskUserStoreReadSingle extends AbstractSbtArgoDeviceIoTask<ArgoUser> {

  public static final boolean MASTER_MODE_REQUIRED = true;
  public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

  private final SbtUser sbtUser;

  /**
   * Constructor.
   *
   * @param deviceIoHelper {@link DefaultArgoSbtDeviceIoHandler}
   * @param sbtUser        {@link SbtUser}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  SbtArgoTaskUserStoreReadSingle(final DefaultArgoSbtDeviceIoHandler deviceIoHelper, final SbtUser sbtUser)
      throws IllegalArgumentException {

    // Unlike the sibling tasks, this constructor takes the default handler implementation, not the
    // handler interface.
    super(deviceIoHelper);
    ArgUtils.assertNotNull(sbtUser);
    this.sbtUser = sbtUser;
  }

  @Override
  protected SbtFeatureLevel getMinFeatureLevel() {

    return FEATURE_LEVEL_MIN;
  }

  @Override
  protected ArgoUser doCall()
      throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

    final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();

    // store single user
    if (this.deviceIoHandler.isUserListSilentMode()) {
      // Silent mode uses the store overload that sends no action signaling.
      fl2MasterCmdHandler.storeUser(this.sbtUser);
    } else {
      fl2MasterCmdHandler.storeUser(this.sbtUser, SbtUserActionSignaling.SINGLE_ACTION);
    }

    // read same user from device store
    final SbtUser sbtUser = fl2MasterCmdHandler.readUser(this.sbtUser.getId());
    // The read-back uses the stored user's id, so it must come after the store to see the new
    // entry.
    return this.deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser);
  }

  @Override
  protected boolean isMasterModeRequired() {

    return MASTER_MODE_REQUIRED;
  }
}
