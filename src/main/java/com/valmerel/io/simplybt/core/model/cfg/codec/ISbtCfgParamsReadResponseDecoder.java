package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

/**
 * Decodes the parameters of a raw configuration block read response.
 */
public interface ISbtCfgParamsReadResponseDecoder extends ISimpleDecoder<SbtCfgParamsReadResponse, SbtCfgParamsRawReadResponse> {
}
