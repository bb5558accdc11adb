/*
 * Codec for STEP_UINT8 parameters. It reuses the inherited 8-bit unsigned codec: the constructor
 * ties the base class to this type, and the override below builds the step typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamStepUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.STEP_UINT8;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamStepUInt8ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * An int easily covers 0 to 255. This method does no range check and only picks
	 * createUInt8Step as the factory.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt8Step(value);
	}
	/////////////////////////////
}
