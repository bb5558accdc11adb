/*
 * Pairs the byte data of a firmware image with its eight-character info descriptor. Both are
 * required and fixed at construction, and getDataSize reports the byte count of the data.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtDeviceFirmware extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo info;
    private final UBytes data;

    /**
     * Null is rejected for either argument.
     */
    public SbtDeviceFirmware(SbtDeviceFirmwareInfo info, UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(info);
        ArgUtils.assertNotNull(data);

        this.info = info;
        this.data = data;
    }

    public SbtDeviceFirmwareInfo getInfo() { return info; }
    public int getDataSize() { return data.length(); }
    public UBytes getData() { return data; }

}
