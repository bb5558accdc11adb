/*
 * Carries one indexed chunk of firmware data. The index must fit the unsigned 16-bit range
 * 0..65535, and the data must not be null.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtDeviceFwUpdateDataBlock extends AbstractSimplePojo {

    public static final int DATA_SIZE_MAX = 2;
    /**
     * Held in an int because the upper part of the 0..65535 range does not fit in a short.
     */
    private final int index;
    private final UBytes data;

    public SbtDeviceFwUpdateDataBlock(int index, UBytes data) throws IllegalArgumentException {
        ArgUtils.assertUInt16(index);
        ArgUtils.assertNotNull(data);

        this.index = index;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public UBytes getData() {
        return data;
    }

}
