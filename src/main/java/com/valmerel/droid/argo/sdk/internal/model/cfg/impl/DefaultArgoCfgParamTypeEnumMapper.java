/*
 * Translates configuration parameter types in both directions between the Argo API enum and the
 * SBT model enum. The constructor fills a fixed forward table, derives the reverse table from it
 * keyed by the SBT type's integer value, and makes both unmodifiable; the two lookup methods only
 * read these tables, so a built mapper never changes.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class DefaultArgoCfgParamTypeEnumMapper implements IArgoModelF2AEnumMapper<SbtCfgParamType, ArgoCfgParamType>,
  IArgoModelA2FEnumMapper<SbtCfgParamType, ArgoCfgParamType> {

    /*
     * internal final members
     */
    private final Map<ArgoCfgParamType, SbtCfgParamType> argo2SbtMap;
    /**
     * Keyed by the integer from SbtCfgParamType.getValue(), and getArgoValue looks up with that
     * same integer.
     */
    private final Map<Integer, ArgoCfgParamType> sbt2ArgoMap;


    /*
     * internal constructor
     */
    DefaultArgoCfgParamTypeEnumMapper () {

        // create sub-type mappings argo model to SBT model
        final Map<ArgoCfgParamType, SbtCfgParamType> argo2SbtTypes =
          new HashMap<ArgoCfgParamType, SbtCfgParamType>(ArgoCfgParamType.values().length);
        // Seventeen pairs of same-named constants; any Argo type left out of this list maps to
        // null in getForeignEntity.
        argo2SbtTypes.put(ArgoCfgParamType.BOOLEAN, SbtCfgParamType.BOOLEAN);
        argo2SbtTypes.put(ArgoCfgParamType.BOOLEAN_TRIGGER, SbtCfgParamType.BOOLEAN_TRIGGER);
        argo2SbtTypes.put(ArgoCfgParamType.PASSAGE_MODE_SCHEDULE, SbtCfgParamType.PASSAGE_MODE_SCHEDULE);
        argo2SbtTypes.put(ArgoCfgParamType.PASSWORD, SbtCfgParamType.PASSWORD);
        argo2SbtTypes.put(ArgoCfgParamType.PICKER_UINT8, SbtCfgParamType.PICKER_UINT8);
        argo2SbtTypes.put(ArgoCfgParamType.PICKER_UINT16, SbtCfgParamType.PICKER_UINT16);
        argo2SbtTypes.put(ArgoCfgParamType.PICKER_UINT32, SbtCfgParamType.PICKER_UINT32);
        argo2SbtTypes.put(ArgoCfgParamType.STEP_UINT8, SbtCfgParamType.STEP_UINT8);
        argo2SbtTypes.put(ArgoCfgParamType.STEP_UINT16, SbtCfgParamType.STEP_UINT16);
        argo2SbtTypes.put(ArgoCfgParamType.STEP_UINT32, SbtCfgParamType.STEP_UINT32);
        argo2SbtTypes.put(ArgoCfgParamType.STRING, SbtCfgParamType.STRING);
        argo2SbtTypes.put(ArgoCfgParamType.TIME_PROFILE, SbtCfgParamType.TIME_PROFILE);
        argo2SbtTypes.put(ArgoCfgParamType.UBYTE_ARR, SbtCfgParamType.UBYTE_ARR);
        argo2SbtTypes.put(ArgoCfgParamType.UINT8, SbtCfgParamType.UINT8);
        argo2SbtTypes.put(ArgoCfgParamType.UINT16, SbtCfgParamType.UINT16);
        argo2SbtTypes.put(ArgoCfgParamType.UINT32, SbtCfgParamType.UINT32);
        argo2SbtTypes.put(ArgoCfgParamType.VFU_PROFILE, SbtCfgParamType.VFU_PROFILE);

        // create reverse mappings
        final Map<Integer, ArgoCfgParamType> sbt2ArgoTypes =
          new HashMap<Integer, ArgoCfgParamType>(ArgoCfgParamType.values().length);

        final Set<Map.Entry<ArgoCfgParamType, SbtCfgParamType>> cfgEntrySet = argo2SbtTypes.entrySet();
        for (final Map.Entry<ArgoCfgParamType, SbtCfgParamType> cfgEntry : cfgEntrySet){
            // If two SBT types shared an integer code, the entry iterated later would overwrite
            // the earlier one.
            sbt2ArgoTypes.put(cfgEntry.getValue().getValue(), cfgEntry.getKey());
        }

        // assign types maps
        this.argo2SbtMap = Collections.unmodifiableMap(argo2SbtTypes);
        this.sbt2ArgoMap = Collections.unmodifiableMap(sbt2ArgoTypes);
    }


    /*
     * public IArgoModelF2AEnumMapper<SbtCfgParamType, ArgoCfgParamType>
     */

    @Override
    public SbtCfgParamType getForeignEntity (final ArgoCfgParamType argoValue) {
        // Null input returns null without touching the map; an unlisted Argo type also returns
        // null.
        return (argoValue == null) ? null : this.argo2SbtMap.get(argoValue);
    }


    /*
     * public IArgoModelA2FEnumMapper<SbtCfgParamType, ArgoCfgParamType>
     */

    @Override
    public ArgoCfgParamType getArgoValue (final SbtCfgParamType sbtValue) {
        // Null maps to null; an SBT type whose integer code is not in the forward table also
        // yields null.
        return (sbtValue == null) ? null : this.sbt2ArgoMap.get(sbtValue.getValue());
    }

}
