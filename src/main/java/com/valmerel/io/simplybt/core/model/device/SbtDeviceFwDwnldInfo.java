/*
 * Immutable pair of a firmware descriptor and a download type.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtDeviceFwDwnldInfo extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo firmwareInfo;
    private final SbtDeviceFwDwnldType dwnldType;

    /**
     * Both arguments are checked for null before either field is assigned, so a failed check
     * leaves no partly built object.
     */
    public SbtDeviceFwDwnldInfo(SbtDeviceFirmwareInfo firmwareInfo, SbtDeviceFwDwnldType dwnldType) throws IllegalArgumentException {
        ArgUtils.assertNotNull(firmwareInfo);
        ArgUtils.assertNotNull(dwnldType);

        this.firmwareInfo = firmwareInfo;
        this.dwnldType = dwnldType;
    }

    public SbtDeviceFirmwareInfo getFirmwareInfo() { return firmwareInfo; }
    public SbtDeviceFwDwnldType getDwnldType() { return dwnldType; }

}
