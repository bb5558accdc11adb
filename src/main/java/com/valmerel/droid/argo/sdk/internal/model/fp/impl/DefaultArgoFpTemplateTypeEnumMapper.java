/*
 * Translates fingerprint template types between the Sbt enum and the Argo enum in both directions.
 * The constructor lists the five Sbt-to-Argo pairs once and derives the reverse map from them, so
 * the two directions cannot drift apart; both maps are then made read-only. Sbt values missing
 * from the table come back as ArgoFpTemplateType.UNKNOWN. Argo values missing from it, UNKNOWN
 * included, come back as null, which the user-data builder treats as unsupported.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** @see ArgoFpTemplateType */
class DefaultArgoFpTemplateTypeEnumMapper
    implements IArgoModelF2AEnumMapper<SbtFpTemplateType, ArgoFpTemplateType>,
        IArgoModelA2FEnumMapper<SbtFpTemplateType, ArgoFpTemplateType> {
  private final Map<ArgoFpTemplateType, SbtFpTemplateType> argo2SbtMap;
  private final Map<SbtFpTemplateType, ArgoFpTemplateType> sbt2ArgoMap;

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  DefaultArgoFpTemplateTypeEnumMapper() {
    // The number of Argo constants only sets the initial capacity of the hash maps; the entries
    // come from the explicit puts below.
    final int count = ArgoFpTemplateType.values().length;
    final Map<SbtFpTemplateType, ArgoFpTemplateType> sbt2ArgoMap = new HashMap<>(count);
    sbt2ArgoMap.put(SbtFpTemplateType.ANSI_378, ArgoFpTemplateType.ANSI_378);
    sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_500B, ArgoFpTemplateType.ISO_19794_2_500B);
    sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_600B, ArgoFpTemplateType.ISO_19794_2_600B);
    sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_VAR, ArgoFpTemplateType.ISO_19794_2_VAR);
    sbt2ArgoMap.put(SbtFpTemplateType.UNION, ArgoFpTemplateType.UNION);
    final Map<ArgoFpTemplateType, SbtFpTemplateType> argo2SbtMap = new HashMap<>(count);
    // Each Argo value appears once in the table, so inverting it loses no pairs.
    for (Map.Entry<SbtFpTemplateType, ArgoFpTemplateType> e : sbt2ArgoMap.entrySet()) {
      argo2SbtMap.put(e.getValue(), e.getKey());
    }
    this.argo2SbtMap = Collections.unmodifiableMap(argo2SbtMap);
    this.sbt2ArgoMap = Collections.unmodifiableMap(sbt2ArgoMap);
  }

  //****************************************************************************
  //***** IArgoModelF2AEnumMapper implementation
  //****************************************************************************

  @Override
  public ArgoFpTemplateType getArgoValue(SbtFpTemplateType sbtValue) {
    if (sbtValue == null) {
      return null;
    }
    final ArgoFpTemplateType result = sbt2ArgoMap.get(sbtValue);
    // An Sbt type with no entry maps to UNKNOWN rather than null, which keeps null reserved for a
    // null input.
    return (result != null ? result : ArgoFpTemplateType.UNKNOWN);
  }

  //****************************************************************************
  //***** IArgoModelA2FEnumMapper implementation
  //****************************************************************************

  @Override
  public SbtFpTemplateType getForeignEntity(ArgoFpTemplateType value) {
    if (value == null) {
      return null;
    }
    // Returns null for UNKNOWN, because no Sbt type is paired with it.
    return argo2SbtMap.get(value);
  }
}
