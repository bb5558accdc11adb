/*
 * Codec for plain UINT16 parameters. The constructor ties the inherited 16-bit unsigned codec to
 * this type, and the override only wraps the int as a UINT16 typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.UINT16;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamUInt16ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * An int holds the whole 0 to 65535 range that 16 unsigned bits allow. The value goes to
	 * createUInt16 unchanged.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt16(value);
	}
	/////////////////////////////
}
