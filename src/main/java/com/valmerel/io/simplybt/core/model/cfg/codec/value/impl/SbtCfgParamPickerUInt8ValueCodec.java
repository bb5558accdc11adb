/*
 * Codec for PICKER_UINT8 parameters. The constructor binds the inherited 8-bit unsigned codec to
 * this parameter type, and the only specific step is wrapping the int value as a picker typed
 * value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamPickerUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.PICKER_UINT8;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamPickerUInt8ValueCodec() throws IllegalArgumentException {
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * Base-class hook given the int value. It builds the value through createUInt8Picker, so this
	 * codec differs from the plain UINT8 one only here.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
		return SbtCfgParamTypedValue.createUInt8Picker(value);
	}
	//////////////////
	/////////////////////////////
}
