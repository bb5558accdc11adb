/*
 * Groups what identifies a firmware: device id, firmware name and version, all three required to
 * be non-null. It also holds an optional build date and a flag telling whether that date carries a
 * time of day. The Date goes through CloneUtils.clone both when stored and on each read by
 * getBuildDateInfo. The other parts are kept as given.
 */
package com.valmerel.io.csr.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.CloneUtils;
import com.valmerel.io.csr.core.model.device.CsrDeviceId;

import java.util.Date;

public class CsrFirmwareString extends AbstractSimplePojo {

    private final CsrDeviceId deviceId;
    private final CsrFirmwareName fwName;
    private final CsrVersionInfo fwVersion;
    private final Date buildDateInfo;
    private final boolean buildDateWithTime;

    public CsrFirmwareString(
            final CsrDeviceId deviceId,
            final CsrFirmwareName fwName,
            final CsrVersionInfo fwVersion) throws IllegalArgumentException {
        // The short form has no build date, and passes false so the time flag matches the absent
        // date.
        this(deviceId, fwName, fwVersion, null, false);
    }

    public CsrFirmwareString(
            final CsrDeviceId deviceId,
            final CsrFirmwareName fwName,
            final CsrVersionInfo fwVersion,
            final Date buildDateInfo,
            final boolean buildDateWithTime) throws IllegalArgumentException {

        ArgUtils.assertNotNull(deviceId);
        ArgUtils.assertNotNull(fwName);
        ArgUtils.assertNotNull(fwVersion);

        this.deviceId = deviceId;
        this.fwName = fwName;
        this.fwVersion = fwVersion;
        // buildDateInfo may be null, which hasBuildDateInfo reports; the time flag is stored as
        // given even when no date is present.
        this.buildDateInfo = CloneUtils.clone(buildDateInfo);
        this.buildDateWithTime = buildDateWithTime;
    }

    public CsrDeviceId getDeviceId() {
        return deviceId;
    }

    public CsrFirmwareName getFwName() {
        return fwName;
    }

    public CsrVersionInfo getFwVersion() {
        return fwVersion;
    }

    public boolean hasBuildDateInfo() {
        return buildDateInfo != null;
    }

    public Date getBuildDateInfo() {
        return CloneUtils.clone(buildDateInfo);
    }

    public boolean isBuildDateWithTime() {
        return buildDateWithTime;
    }
}
