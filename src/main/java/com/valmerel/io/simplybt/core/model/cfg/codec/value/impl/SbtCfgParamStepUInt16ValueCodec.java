/*
 * Codec for STEP_UINT16 parameters. It reuses the inherited 16-bit unsigned codec: the constructor
 * hands the base class the supported type, and the override below builds the step typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamStepUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.STEP_UINT16;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamStepUInt16ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * Same int path as the plain UINT16 codec, but the typed value is built through
	 * createUInt16Step. No range check happens in this method.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt16Step(value);
	}
	/////////////////////////////
}
