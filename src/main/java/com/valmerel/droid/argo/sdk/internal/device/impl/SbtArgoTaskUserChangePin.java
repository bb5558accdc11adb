/*
 * Changes the PIN of one Bluetooth user on the device by sending the old and the new PIN in a
 * single FL_2 normal update command. The constructor checks that the id and both PINs are non-null
 * and that the id is of Bluetooth type. doCall can then send the stored values without further
 * checks. The task runs without master mode and returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

class SbtArgoTaskUserChangePin extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    /**
     * Needs at least FL_2, as reading the same user's auth info does.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // internals
    // ===========================================================================
    private final SbtUserId sbtBtUserId;
    /**
     * Current PIN; it goes to the device together with the new one, and no local check compares
     * the two.
     */
    private final SbtUserExtraPin sbtPinOld;
    private final SbtUserExtraPin sbtPinNew;

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserChangePin(
      final IArgoSbtDeviceIoHandler deviceIoHelper,
      final SbtUserId sbtBtUserId,
      final SbtUserExtraPin sbtPinOld,
      final SbtUserExtraPin sbtPinNew
    ) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtUserId);
        ArgUtils.assertNotNull(sbtPinOld);
        ArgUtils.assertNotNull(sbtPinNew);
        // The type check runs after the three null checks, so a null argument fails before any
        // type test.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUserId.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }
        this.sbtBtUserId = sbtBtUserId;
        this.sbtPinOld = sbtPinOld;
        this.sbtPinNew = sbtPinNew;
    }

    // ===========================================================================
    // impl
    // ===========================================================================

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Sends id, old PIN and new PIN in one command; any command failure leaves doCall
        // unchanged.
        deviceIoHandler.getFl2NormalCmdHandler().updateBtUser(this.sbtBtUserId, this.sbtPinOld, this.sbtPinNew);
        // Null is the only value a Void task can return.
        return null;
    }

}
