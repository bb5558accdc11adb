/*
 * Codec for plain UINT8 parameters. The constructor ties the inherited 8-bit unsigned codec to
 * this type, and the override below only wraps the int as a UINT8 typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.UINT8;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamUInt8ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * An int covers 0 to 255 with room to spare. This method does no range check before calling
	 * createUInt8.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt8(value);
	}
	/////////////////////////////
}
