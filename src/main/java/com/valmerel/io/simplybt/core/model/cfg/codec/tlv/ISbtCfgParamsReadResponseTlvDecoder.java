package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;

/**
 * Decodes the parameters of a TLV configuration block read response.
 */
public interface ISbtCfgParamsReadResponseTlvDecoder extends ISimpleDecoder<SbtCfgParamsReadResponse, SbtCfgReadTlvResponse> {
}
