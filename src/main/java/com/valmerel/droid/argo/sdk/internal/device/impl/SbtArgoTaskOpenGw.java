/*
 * Sends an advanced open that carries a caller-supplied user description for a given Gw user ID,
 * and returns nothing. The constructor passes each of the open type, Gw user ID and description
 * through ArgUtils.assertNotNull, then stores them. doCall hands all three unchanged to the FL5
 * normal command handler. FL_5 is the lowest level accepted, and master mode is not required.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskOpenGw extends AbstractSbtArgoDeviceIoTask<Void> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtOpenType sbtOpenType;
    private final SbtUserDescription sbtDesc;
    private final SbtUserId sbtBtGwUserId;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskOpenGw(IArgoSbtDeviceIoHandler deviceIoHelper, SbtOpenType sbtOpenType, SbtUserId sbtBtGwUserId, SbtUserDescription sbtDesc) throws IllegalArgumentException {
        super(deviceIoHelper);

        // All three arguments are checked here, unlike the proxy open task, where the RFID UID is
        // not checked.
        ArgUtils.assertNotNull(sbtOpenType);
        ArgUtils.assertNotNull(sbtBtGwUserId);
        ArgUtils.assertNotNull(sbtDesc);

        this.sbtOpenType = sbtOpenType;
        this.sbtBtGwUserId = sbtBtGwUserId;
        this.sbtDesc = sbtDesc;
    }

    /**************************************************************************
     * INHERITANCE
     *************************************************************************/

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
        // Success is shown only by returning normally; a failure reaches the caller as one of the
        // declared exceptions.
        deviceIoHandler.getFl5NormalCmdHandler().openAdvWithCustomDesc(sbtOpenType, sbtBtGwUserId, sbtDesc);
        // null is the only value of type Void, so every successful call returns it.
        return null;
    }
}
