/*
 * Checks whether a device answers a ping on its FL2 master command handler and reports the outcome
 * as a Boolean. Master mode is required, and FL_2 is the lowest level accepted. A command timeout
 * becomes false, and other failures are thrown.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskPing extends AbstractSbtArgoDeviceIoTask<Boolean> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskPing(IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }

    /**************************************************************************
     * INHERITANCE
     *************************************************************************/

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Boolean doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // The handler is fetched on each call from the shared IO handler, not stored in the task.
        final ISbtClientFl2MasterCmdHandler masterCmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();
        try {
            masterCmdHandler.ping();
        } catch (SbtClientCmdTimeoutException e) {
            // Only a timeout maps to false; not-connected and other command exceptions are thrown,
            // so false never stands for those cases.
            return false;
        }
        // true means ping returned without throwing.
        return true;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
}
