/*
 * Holds raw public key bytes and enforces in the constructor that they are exactly 56 bytes long,
 * so users of getRawKeyData can rely on that size.
 */
package com.valmerel.io.simplybt.core.model.pk;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtPublicKey extends AbstractSimplePojo {

    public static final int RAW_KEY_DATA_SIZE = 56;

    protected final UBytes rawKeyData;


    public SbtPublicKey(UBytes rawKeyData) throws IllegalArgumentException {
        ArgUtils.assertNotNull(rawKeyData);
        // Minimum and maximum are both RAW_KEY_DATA_SIZE, so 55 or 57 bytes throw.
        ArgUtils.assertInRange(rawKeyData.length(), RAW_KEY_DATA_SIZE, RAW_KEY_DATA_SIZE);
        this.rawKeyData = rawKeyData;
    }

    /**
     * Raw public key data, always 56 bytes
     */
    public UBytes getRawKeyData() {
        return rawKeyData;
    }

}
