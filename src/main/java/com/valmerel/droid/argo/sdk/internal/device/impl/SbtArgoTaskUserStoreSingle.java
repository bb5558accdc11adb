/*
 * Stores one user on the device without reading it back and returns nothing. doCall fetches the
 * FL2 master command handler and calls storeUser, adding SINGLE_ACTION signaling unless the
 * handler reports silent mode. The task declares master mode and feature level FL_2 as
 * requirements.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

/**
 * Task for storing one single user.
 */
class SbtArgoTaskUserStoreSingle extends AbstractSbtArgoDeviceIoTask<Void> {

  public static final boolean MASTER_MODE_REQUIRED = true;
  public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

  private final SbtUser sbtUser;

  /**
   * Constructor.
   *
   * @param deviceIoHelper {@link IArgoSbtDeviceIoHandler}
   * @param sbtUser        {@link SbtUser}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  SbtArgoTaskUserStoreSingle(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUser sbtUser)
      throws IllegalArgumentException {

    super(deviceIoHelper);
    // A null user is refused at construction, so doCall needs no check of its own.
    ArgUtils.assertNotNull(sbtUser);
    this.sbtUser = sbtUser;
  }

  @Override
  protected SbtFeatureLevel getMinFeatureLevel() {

    return FEATURE_LEVEL_MIN;
  }

  @Override
  protected Void doCall()
      throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

    final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();

    // store single user
    if (this.deviceIoHandler.isUserListSilentMode()) {
      // Silent mode picks the overload that sends no action signaling.
      fl2MasterCmdHandler.storeUser(this.sbtUser);
    } else {
      // Outside silent mode, the store is marked as a single-user action.
      fl2MasterCmdHandler.storeUser(this.sbtUser, SbtUserActionSignaling.SINGLE_ACTION);
    }

    // The result is always null, as the Void type requires; any failure surfaces as an exception
    // from storeUser.
    return null;
  }

  @Override
  protected boolean isMasterModeRequired() {

    return MASTER_MODE_REQUIRED;
  }
}
