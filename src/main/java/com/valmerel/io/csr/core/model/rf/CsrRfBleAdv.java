/*
 * Carries raw BLE advertisement bytes without interpreting them; data is never null, so an absent
 * advertisement is the shared NONE instance rather than null.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Raw BLE advertisement data; {@link #NONE} holds no data.
 */
public class CsrRfBleAdv extends AbstractSimplePojo {

    public static final CsrRfBleAdv NONE = new CsrRfBleAdv(UBytes.EMPTY);

    /**
     * This class keeps the reference it was given and makes no copy.
     */
    private final UBytes data;

    public CsrRfBleAdv(UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(data);
        this.data = data;
    }

    public UBytes getData() {
        return data;
    }
}
