/*
 * Holds the checksum bytes that end a firmware update. getCrcDataSize reports their length, which
 * the constants give as 4 for a CRC-32 value or 1 for a CRC-8 value.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtDeviceFwUpdateEndRequest extends AbstractSimplePojo {

    public static final int CRC32_DATA_SIZE = 4;
    public static final int CRC8_DATA_SIZE = 1;

    private final UBytes crcData;

    public SbtDeviceFwUpdateEndRequest(UBytes crcData) throws IllegalArgumentException {
        ArgUtils.assertNotNull(crcData);

        this.crcData = crcData;
    }

    public int getCrcDataSize() {
        return crcData.length();
    }

    public UBytes getCrcData() {
        return crcData;
    }

}
