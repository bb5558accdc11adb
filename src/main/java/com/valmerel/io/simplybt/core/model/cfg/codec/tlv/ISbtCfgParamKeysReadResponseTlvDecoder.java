package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;

/**
 * Decodes the typed keys of a TLV configuration keys read response.
 */
public interface ISbtCfgParamKeysReadResponseTlvDecoder extends ISimpleDecoder<SbtCfgParamKeysReadResponse, SbtCfgReadTlvResponse> {
}
