/*
 * Codec for STEP_UINT32 parameters. It reuses the inherited 32-bit unsigned codec: the constructor
 * passes the supported type to the base class, and the override builds the step typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamStepUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.STEP_UINT32;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamStepUInt32ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * The value is a long because 32 unsigned bits reach 4294967295, above the int limit of
	 * 2147483647. The long is passed unchanged to createUInt32Step.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(long value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt32Step(value);
	}
	/////////////////////////////
}
