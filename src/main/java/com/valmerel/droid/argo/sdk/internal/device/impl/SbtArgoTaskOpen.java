/*
 * Opens a device for a user whose ID type is BLUETOOTH and returns that user's description text.
 * The constructor checks the open type and user, then stores them. doCall reads the device feature
 * level from the IO handler's info server and picks one of two paths: the FL4 handler's advanced
 * open with whitelist credentials, or an SbtOpenRequest sent through the FL2 handler. Master mode
 * is not required, and FL_0 is the lowest level accepted.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

class SbtArgoTaskOpen extends AbstractSbtArgoDeviceIoTask<String> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_0;

    private final SbtUser sbtBtUser;
    private final SbtOpenType sbtOpenType;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskOpen(IArgoSbtDeviceIoHandler deviceIoHelper, SbtOpenType sbtOpenType, SbtUser sbtBtUser) throws IllegalArgumentException {
        super(deviceIoHelper);

        ArgUtils.assertNotNull(sbtOpenType);
        ArgUtils.assertNotNull(sbtBtUser);

        // Any other ID type fails construction, before any device IO, with the offending ID in the
        // message.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUser.getId().getType())) {
            throw new IllegalArgumentException("invalid user type: " + sbtBtUser.getId());
        }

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
        // A user without an extra PIN gets SbtUserExtraPin.EMPTY, so both paths send the same
        // constant in that case.
        final SbtUserExtraPin extraPin = sbtBtUser.hasExtraPin() ? sbtBtUser.getExtraPin() : SbtUserExtraPin.EMPTY;
        // The level is read on each call rather than stored, so the branch follows what the info
        // server reports at call time.
        final SbtFeatureLevel dFeatureLevel = deviceIoHandler.getInfoServer().getFeatureLevel();

        // FL0 and FL4+ devices: advanced open with whitelist credentials...
        if (SbtFeatureLevel.FL_4.compareTo(dFeatureLevel) <= 0 || SbtFeatureLevel.FL_0.equals(dFeatureLevel)) {
            // This path is taken for FL_0 and for FL_4 or higher. The levels in between take the
            // plain open below.
            final SbtUser sbtUser = deviceIoHandler.getFl4NormalCmdHandler().openAdvWithWhitelistCred(sbtOpenType, sbtBtUser.getId(), extraPin);
            // The returned user may lack a description; an empty string is returned then, never
            // null from this branch.
            return sbtUser.hasDescription() ? sbtUser.getDescription().getValue() : "";
        // Other devices: plain `open` command...
        } else {
            // Only the UUID of the user ID goes into the request, together with the open type and
            // extra PIN.
            final SbtOpenRequest sbtOpenRequest = new SbtOpenRequest(sbtBtUser.getId().getUuid(), sbtOpenType, extraPin);
            // This path does not check for a description: it takes the value from the response's
            // user description directly.
            return deviceIoHandler.getFl2NormalCmdHandler().open(sbtOpenRequest).getUserDescription().getValue();
        }
    }
}
