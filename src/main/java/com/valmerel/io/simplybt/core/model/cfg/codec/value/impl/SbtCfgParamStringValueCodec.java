/*
 * Codec for STRING parameters built on the shared string base class. The constructor fixes the
 * supported type, and the override turns the SbtCfgValueString it receives into a typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

public class SbtCfgParamStringValueCodec extends AbstractSbtCfgParamStringCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.STRING;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamStringValueCodec() throws IllegalArgumentException {
		// The base constructor receives the type and is declared to throw
		// IllegalArgumentException. Any such failure surfaces here.
		super(SUPPORTED_PARAM_TYPE);
		return;
	}

	/**
	 * Hook that wraps a string value that has already been built. This method does no length or
	 * content check.
	 */
	@Override
	protected SbtCfgParamTypedValue doCreateTypedValue(SbtCfgValueString cfgValStr) throws CodecException {
		return SbtCfgParamTypedValue.createString(cfgValStr);
	}
	//////////////////
	/////////////////////////////
}
