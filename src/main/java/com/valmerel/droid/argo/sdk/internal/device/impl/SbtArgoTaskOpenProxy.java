/*
 * Asks an FL5 device for a proxy open, naming a Gw user ID, a proxied user ID and an optional RFID
 * UID, and returns the description of the user the device answers with. The constructor checks the
 * open type and both IDs with ArgUtils.assertNotNull and stores all four values. doCall passes
 * them unchanged to proxyOpen on the FL5 normal command handler. Master mode is not required.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskOpenProxy extends AbstractSbtArgoDeviceIoTask<String> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtOpenType sbtOpenType;
    private final SbtUserId sbtBtGwUserId;
    private final SbtUserId sbtProxiedUserId;
    /**
     * This is the only field left unchecked: the constructor stores it even when null, and doCall
     * passes it on as is.
     */
    private final SbtRfidUid sbtProxiedUserRfidUid;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskOpenProxy(IArgoSbtDeviceIoHandler deviceIoHelper, SbtOpenType sbtOpenType, SbtUserId sbtBtGwUserId, SbtUserId sbtProxiedUserId, SbtRfidUid sbtProxiedUserRfidUid) throws IllegalArgumentException {
        super(deviceIoHelper);

        ArgUtils.assertNotNull(sbtOpenType);
        ArgUtils.assertNotNull(sbtBtGwUserId);
        // The RFID UID is skipped on purpose here, so a caller may leave it out.
        ArgUtils.assertNotNull(sbtProxiedUserId);

        this.sbtOpenType = sbtOpenType;
        this.sbtBtGwUserId = sbtBtGwUserId;
        this.sbtProxiedUserId = sbtProxiedUserId;
        this.sbtProxiedUserRfidUid = sbtProxiedUserRfidUid;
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
    protected String doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // A single command; any failure it throws ends the task with no result.
        final SbtUser sbtUser = deviceIoHandler.getFl5NormalCmdHandler().proxyOpen(sbtOpenType, sbtBtGwUserId, sbtProxiedUserId, sbtProxiedUserRfidUid);
        // A missing description yields an empty string rather than null, the same rule the
        // whitelist branch of the plain open task uses.
        return sbtUser.hasDescription() ? sbtUser.getDescription().getValue() : "";
    }
}
