/*
 * Reads one user from the device by its id and returns it in the SDK's user model. The constructor
 * keeps the id. doCall sends a read through the FL2 master command handler and hands the device
 * user to the handler's user model adapter for wrapping. The two overridden hooks report master
 * mode and feature level FL_2 as requirements to the base task.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Task for reading one single user.
 */
class SbtArgoTaskUserReadSingle extends AbstractSbtArgoDeviceIoTask<ArgoUser> {

  public static final boolean MASTER_MODE_REQUIRED = true;
  public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

  private final SbtUserId sbtUserId;

  /**
   * Constructor.
   *
   * @param deviceIoHelper {@link IArgoSbtDeviceIoHandler}
   * @param sbtUserId      {@link SbtUserId}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  SbtArgoTaskUserReadSingle(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtUserId)
      throws IllegalArgumentException {

    super(deviceIoHelper);
    // A null id is refused here, so doCall can pass the field on without checking it.
    ArgUtils.assertNotNull(sbtUserId);
    this.sbtUserId = sbtUserId;
  }

  @Override
  protected SbtFeatureLevel getMinFeatureLevel() {

    return FEATURE_LEVEL_MIN;
  }

  @Override
  protected ArgoUser doCall()
      throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

    final SbtUser sbtUser = this.deviceIoHandler.getFl2MasterCmdHandler().readUser(this.sbtUserId);
    // The conversion to the API type is done by the handler's shared adapter, not built in this
    // class.
    return this.deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser);
  }

  @Override
  protected boolean isMasterModeRequired() {

    return MASTER_MODE_REQUIRED;
  }
}
