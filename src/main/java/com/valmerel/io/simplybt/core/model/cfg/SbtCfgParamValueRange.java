package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Configuration parameter value range.<br>
 * Provides a min and a max value of the same type.
 */
public class SbtCfgParamValueRange extends AbstractComplexPojo {

    private final SbtCfgParamTypedValue minValue;
    private final SbtCfgParamTypedValue maxValue;

    public SbtCfgParamValueRange( //
        final SbtCfgParamTypedValue minValue, //
        final SbtCfgParamTypedValue maxValue ) throws IllegalArgumentException {
        ArgUtils.assertNotNull( minValue );
        ArgUtils.assertNotNull( maxValue );
        // Only type equality is enforced. The ordering of min and max is left to the caller.
        if ( !minValue.getType().equals( maxValue.getType() ) ) {
            throw new IllegalArgumentException( "value type mismatch" );
        }

        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return the type of the value range */
    public SbtCfgParamType getType() {
        // Taking the type from minValue is enough, because the constructor guarantees maxValue has
        // the same type.
        return minValue.getType();
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return the minimum value */
    public SbtCfgParamTypedValue getMinValue() {
        return minValue;
    }

    /** @return the maximum value */
    public SbtCfgParamTypedValue getMaxValue() {
        return maxValue;
    }

}
