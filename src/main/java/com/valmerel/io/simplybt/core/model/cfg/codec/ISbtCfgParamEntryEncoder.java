package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;

/**
 * Encodes a parameter entry into the raw entry of the write configuration command.
 */
public interface ISbtCfgParamEntryEncoder extends ISimpleEncoder<SbtCfgParamEntry, SbtCfgParamRawEntry> {
}
