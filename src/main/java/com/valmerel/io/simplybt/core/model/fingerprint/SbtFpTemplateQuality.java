/*
 * Holds a template quality score as one unsigned byte, checked before it is stored and fixed
 * afterwards; toString gives the hex form of the score, not its decimal form.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Quality score of a fingerprint template, one unsigned byte.
 */
public class SbtFpTemplateQuality extends AbstractSimplePojo {

    private final int value;

    public SbtFpTemplateQuality(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
