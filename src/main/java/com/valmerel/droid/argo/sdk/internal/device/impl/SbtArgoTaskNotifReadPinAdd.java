/*
 * Reads the WlAddPin notification from a device as a task built on
 * AbstractSbtArgoTaskNotifUserIdData. The constructor hands the IO handler to the base and adds
 * nothing of its own. getMinFeatureLevel reports FL_2, and doReadNotificationData makes a single
 * read on the FL4 master command handler it is given.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;

class SbtArgoTaskNotifReadPinAdd extends AbstractSbtArgoTaskNotifUserIdData {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskNotifReadPinAdd(IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        // The constructor only delegates, so the declared IllegalArgumentException can come only
        // from the base constructor.
        super(deviceIoHelper);
    }

    /**************************************************************************
     * INHERITANCE
     *************************************************************************/

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        // Returns the public constant, so this override and outside readers share one value.
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected SbtNotificationUserIdData doReadNotificationData(ISbtClientFl4MasterCmdHandler masterCmdHandler) throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Returns the handler's result as is, with no null check or mapping; its checked
        // exceptions pass straight through.
        return masterCmdHandler.readNotificationWlAddPin();
    }
}
