/*
 * Encodes and decodes passage-mode-schedule configuration values by handing the byte layout to a
 * fixed-size schedule codec. Around that codec it only adds the typed-value wrapping and the type
 * check. Both decode overloads reject null, decode through the inner codec and wrap the schedule
 * as a typed value. Encode checks the type, takes out the schedule and returns the inner codec's
 * bytes. Errors from the inner codec pass through without the internal-error wrapping the string
 * base applies.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTpPassageModeScheduleCodec;

public class SbtCfgParamPassageModeScheduleValueCodec implements ISbtCfgParamTypedValueCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.PASSAGE_MODE_SCHEDULE;

    // ------------------------------------------------------------------------

    protected final IFixedSizeDataCodec<SbtTpPassageModeSchedule> pmsCodec;

    // ------------------------------------------------------------------------

    public SbtCfgParamPassageModeScheduleValueCodec() {
        // The no-argument form, which the default provider uses, creates the standard schedule
        // codec; the other constructor accepts any fixed-size schedule codec.
        this(new SbtTpPassageModeScheduleCodec());
    }

    public SbtCfgParamPassageModeScheduleValueCodec(IFixedSizeDataCodec<SbtTpPassageModeSchedule> pmsCodec)
            throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(pmsCodec);

        this.pmsCodec = pmsCodec;
    }

    // ------------------------------------------------------------------------

    @Override
    public SbtCfgParamType getSupportedParamType() {
        return SUPPORTED_PARAM_TYPE;
    }

    // ------------------------------------------------------------------------

    @Override
    public SbtCfgParamTypedValue decode(IBytes bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);

        // Input length is left to the inner codec; this class adds no length check of its own.
        SbtCfgParamTypedValue ret = doCreateTypedValue(pmsCodec.decode(bytes));

        return ret;
    }

    @Override
    public SbtCfgParamTypedValue decode(byte[] bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);

        SbtCfgParamTypedValue ret = doCreateTypedValue(pmsCodec.decode(bytes));

        return ret;
    }

    /**
     * Protected, so a subclass can wrap the decoded schedule differently while keeping both decode
     * paths.
     */
    protected SbtCfgParamTypedValue doCreateTypedValue(SbtTpPassageModeSchedule value) throws CodecException {
        return SbtCfgParamTypedValue.createPassageModeSchedule(value);
    }

    // ------------------------------------------------------------------------

    @Override
    public byte[] encode(SbtCfgParamTypedValue value) throws IllegalArgumentException, CodecException {
        // Rejects any value not of PASSAGE_MODE_SCHEDULE type before its schedule is requested.
        if (!SUPPORTED_PARAM_TYPE.equals(value.getType())) {
            throw new InvalidInputException("unsupported type: " + value.getType());
        }

        SbtTpPassageModeSchedule valueAsPassageModeSchedule = value.getValueAsPassageModeSchedule();

        return pmsCodec.encode(valueAsPassageModeSchedule);
    }

    // ------------------------------------------------------------------------

}
