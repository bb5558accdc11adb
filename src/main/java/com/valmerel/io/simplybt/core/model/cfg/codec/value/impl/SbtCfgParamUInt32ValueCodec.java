/*
 * Codec for plain UINT32 parameters. The constructor binds the inherited 32-bit unsigned codec to
 * this type, and the override wraps the long value as a UINT32 typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.UINT32;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamUInt32ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * A long is needed because 32 unsigned bits reach 4294967295, more than an int can hold.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(long value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt32(value);
	}
	/////////////////////////////
}
