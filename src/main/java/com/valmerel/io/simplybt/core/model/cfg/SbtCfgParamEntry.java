/*
 * Pairs a parameter key with the typed value to write to it. Both parts are required.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A configuration parameter key with the value to write to it. Unlike {@link SbtCfgParamInfo} it
 * carries no range, picker or flags.
 */
public class SbtCfgParamEntry extends AbstractSimplePojo {

    private final SbtCfgParamKey key;

    private final SbtCfgParamTypedValue value;

    /**
     * Both arguments must be non-null. The value's type is not checked against the key here.
     */
    public SbtCfgParamEntry(final SbtCfgParamKey key, final SbtCfgParamTypedValue value)
            throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(key);
        ArgUtils.assertNotNull(value);

        this.key = key;
        this.value = value;
    }

    public SbtCfgParamKey getKey() {
        return key;
    }

    public SbtCfgParamTypedValue getValue() {
        return value;
    }
}
