/*
 * Pairs the firmware info and user description of an open answer in a value object whose fields
 * are set once; both parts are checked with assertNotNull before they are stored.
 */
package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;

/**
 * Answer to a plain open: the device's firmware version and the description of the user that
 * opened.
 */
public class SbtOpenResponse extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo firmwareInfo;

    private final SbtUserDescription userDescription;

    public SbtOpenResponse(final SbtDeviceFirmwareInfo firmwareInfo, final SbtUserDescription userDescription)
            throws IllegalArgumentException {
        super();

        // Both checks run before either field is assigned, so a missing part fails the whole
        // construction with IllegalArgumentException.
        ArgUtils.assertNotNull(firmwareInfo);
        ArgUtils.assertNotNull(userDescription);

        this.firmwareInfo = firmwareInfo;
        this.userDescription = userDescription;
    }

    public SbtDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public SbtUserDescription getUserDescription() {
        return userDescription;
    }
}
