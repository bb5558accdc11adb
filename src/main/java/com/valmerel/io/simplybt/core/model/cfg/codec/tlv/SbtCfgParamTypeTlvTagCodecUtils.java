/*
 * Maps each parameter value type to its TLV tag id and back, through one shared instance built
 * once when the class loads. The constructor fills the forward map, builds the reverse map from
 * it, and wraps both maps as unmodifiable, so lookups never change them. Either lookup returns
 * null for a type or id that has no entry.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SbtCfgParamTypeTlvTagCodecUtils {

    /**
     * Built in the static initializer, so getInstance always returns the same object and never
     * null.
     */
    private final static SbtCfgParamTypeTlvTagCodecUtils instance;
    static {
        instance = new SbtCfgParamTypeTlvTagCodecUtils();
    }

    public static SbtCfgParamTypeTlvTagCodecUtils getInstance() {
        return instance;
    }


    /**
     * Fixed after construction; read-only views let the instance be shared across callers.
     */
    private final Map<SbtCfgParamType, Integer> type2idMap;
    private final Map<Integer, SbtCfgParamType> id2typeMap;


    private SbtCfgParamTypeTlvTagCodecUtils() {
        // TLV tag ids of the parameter value types
        final Map<SbtCfgParamType, Integer> type2idMap =
                new HashMap<SbtCfgParamType, Integer>();
        type2idMap.put(SbtCfgParamType.BOOLEAN, 0xa0);
        type2idMap.put(SbtCfgParamType.BOOLEAN_TRIGGER, 0xad);
        type2idMap.put(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, 0xaf);
        type2idMap.put(SbtCfgParamType.PASSWORD, 0xa6);
        type2idMap.put(SbtCfgParamType.PICKER_UINT16, 0xab);
        type2idMap.put(SbtCfgParamType.PICKER_UINT32, 0xac);
        type2idMap.put(SbtCfgParamType.PICKER_UINT8, 0xaa);
        type2idMap.put(SbtCfgParamType.STEP_UINT16, 0xa8);
        type2idMap.put(SbtCfgParamType.STEP_UINT32, 0xa9);
        type2idMap.put(SbtCfgParamType.STEP_UINT8, 0xa7);
        type2idMap.put(SbtCfgParamType.STRING, 0xa5);
        type2idMap.put(SbtCfgParamType.TIME_PROFILE, 0xae);
        type2idMap.put(SbtCfgParamType.UBYTE_ARR, 0xa4);
        type2idMap.put(SbtCfgParamType.UINT16, 0xa2);
        type2idMap.put(SbtCfgParamType.UINT32, 0xa3);
        type2idMap.put(SbtCfgParamType.UINT8, 0xa1);
        type2idMap.put(SbtCfgParamType.VFU_PROFILE, 0xb0);

        final Map<Integer, SbtCfgParamType> id2typeMap =
                new HashMap<Integer, SbtCfgParamType>();
        // The reverse map is derived from the forward one, so both stay consistent; this relies on
        // every type having its own id, since a repeated id would keep only one of its types.
        for (final Map.Entry<SbtCfgParamType, Integer> entry : type2idMap.entrySet()) {
            id2typeMap.put(entry.getValue(), entry.getKey());
        }

        Map<SbtCfgParamType, Integer> unmodifiableType2idMap =
                Collections.unmodifiableMap(type2idMap);
        this.type2idMap = unmodifiableType2idMap;

        Map<Integer, SbtCfgParamType> unmodifiableId2typeMap =
                Collections.unmodifiableMap(id2typeMap);
        this.id2typeMap = unmodifiableId2typeMap;
    }

    /**
     * Returns null for a type that has no entry; it does not throw.
     */
    public Integer convertTypeToTagId(final SbtCfgParamType type)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(type);
        return type2idMap.get(type);
    }

    /**
     * The int is boxed for the lookup, and an unknown id such as 0x00 returns null.
     */
    public SbtCfgParamType convertTagIdToType(final int tagId)
            throws IllegalArgumentException {
        return id2typeMap.get(tagId);
    }
}
