/*
 * Maps each configuration parameter type to the codec that reads and writes its value, so a caller
 * can find a codec from the type carried in a typed value. The constructor fills the map with one
 * new codec per type, seventeen in all. After construction, the two lookup methods in this class
 * only read the map. The map is protected, so a subclass may add or replace entries in its own
 * constructor after this one runs.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodecProvider;

import java.util.HashMap;
import java.util.Map;

public class DefaultSbtCfgParamTypedValueCodecProvider implements ISbtCfgParamTypedValueCodecProvider {

    // ------------------------------------------------------------------------

    protected final Map<SbtCfgParamType, ISbtCfgParamTypedValueCodec> codecMap = new HashMap<>();

    // ------------------------------------------------------------------------

    public DefaultSbtCfgParamTypedValueCodecProvider() {
        // Each key is put once here; a later put for the same key would replace the earlier codec.
        codecMap.put(SbtCfgParamType.BOOLEAN, new SbtCfgParamBooleanValueCodec());
        codecMap.put(SbtCfgParamType.BOOLEAN_TRIGGER, new SbtCfgParamBooleanTriggerValueCodec());
        codecMap.put(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, new SbtCfgParamPassageModeScheduleValueCodec());
        codecMap.put(SbtCfgParamType.PASSWORD, new SbtCfgParamPasswordValueCodec());
        codecMap.put(SbtCfgParamType.PICKER_UINT8, new SbtCfgParamPickerUInt8ValueCodec());
        codecMap.put(SbtCfgParamType.PICKER_UINT16, new SbtCfgParamPickerUInt16ValueCodec());
        codecMap.put(SbtCfgParamType.PICKER_UINT32, new SbtCfgParamPickerUInt32ValueCodec());
        codecMap.put(SbtCfgParamType.STEP_UINT8, new SbtCfgParamStepUInt8ValueCodec());
        codecMap.put(SbtCfgParamType.STEP_UINT16, new SbtCfgParamStepUInt16ValueCodec());
        codecMap.put(SbtCfgParamType.STEP_UINT32, new SbtCfgParamStepUInt32ValueCodec());
        codecMap.put(SbtCfgParamType.STRING, new SbtCfgParamStringValueCodec());
        codecMap.put(SbtCfgParamType.TIME_PROFILE, new SbtCfgParamTimeProfileValueCodec());
        codecMap.put(SbtCfgParamType.UBYTE_ARR, new SbtCfgParamUByteArrValueCodec());
        codecMap.put(SbtCfgParamType.UINT8, new SbtCfgParamUInt8ValueCodec());
        codecMap.put(SbtCfgParamType.UINT16, new SbtCfgParamUInt16ValueCodec());
        codecMap.put(SbtCfgParamType.UINT32, new SbtCfgParamUInt32ValueCodec());
        codecMap.put(SbtCfgParamType.VFU_PROFILE, new SbtCfgParamVfuProfileValueCodec());
    }

    // ------------------------------------------------------------------------

    @Override
    public boolean hasTypedValueCodec(SbtCfgParamType type) throws IllegalArgumentException {
        // A null type is rejected before the map is queried.
        ArgUtils.assertNotNull(type);

        return codecMap.containsKey(type);
    }

    @Override
    public ISbtCfgParamTypedValueCodec getTypedValueCodec(SbtCfgParamType type) throws IllegalArgumentException {
        ArgUtils.assertNotNull(type);

        // HashMap.get returns null for a type with no registered codec, so a caller must check
        // hasTypedValueCodec first or handle null.
        return codecMap.get(type);
    }

    // ------------------------------------------------------------------------

}
