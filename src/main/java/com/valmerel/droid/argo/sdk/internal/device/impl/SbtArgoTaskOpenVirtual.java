/*
 * Opens an FL3 device with virtual credentials: an OEM login password plus a user whose ID,
 * options and description are sent along. Construction requires non-null arguments, user ID type
 * BLUETOOTH, and a set description and options. doCall relies on those checks, since it reads
 * options and description without testing them. It returns the device's description of the user,
 * or the local one when the device gives none.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

class SbtArgoTaskOpenVirtual extends AbstractSbtArgoDeviceIoTask<String> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;

    private final SbtOemLoginPwd sbtLoginPwd;
    private final SbtUser sbtBtUser;
    private final SbtOpenType sbtOpenType;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskOpenVirtual(IArgoSbtDeviceIoHandler deviceIoHelper, SbtOpenType sbtOpenType, SbtOemLoginPwd sbtLoginPwd, SbtUser sbtBtUser) throws IllegalArgumentException {
        super(deviceIoHelper);

        ArgUtils.assertNotNull(sbtOpenType);
        ArgUtils.assertNotNull(sbtLoginPwd);
        ArgUtils.assertNotNull(sbtBtUser);

        // Any other ID type fails construction, with the offending ID in the message.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUser.getId().getType())) {
            throw new IllegalArgumentException("invalid user type: " + sbtBtUser.getId());
        }
        // doCall reads the description without a check, both for the command and as the fallback
        // result, so it must be present here.
        if (!sbtBtUser.hasDescription()) {
            throw new IllegalArgumentException("description not set");
        }
        // Options are sent to the device without a check in doCall, so their presence is enforced
        // at construction.
        if (!sbtBtUser.hasOptions()) {
            throw new IllegalArgumentException("options not set");
        }

        this.sbtLoginPwd = sbtLoginPwd;
        this.sbtBtUser = sbtBtUser;
        this.sbtOpenType = sbtOpenType;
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
        // The login password, user ID, options and description all go out in this one FL3 command.
        final SbtUser sbtUser = deviceIoHandler.getFl3NormalCmdHandler().openAdvWithVirtualCred(sbtOpenType, sbtLoginPwd, sbtBtUser.getId(), sbtBtUser.getOptions(), sbtBtUser.getDescription());
        // Example: if the device returns a user with no description, the description given at
        // construction is returned instead, so the result is never left empty by a missing value.
        return sbtUser.hasDescription() ? sbtUser.getDescription().getValue() : sbtBtUser.getDescription().getValue();
    }
}
