/*
 * Codec for UBYTE_ARR parameters that treats the bytes as opaque. Decode wraps the input as
 * unsigned bytes inside a typed value, and encode returns the stored bytes as an array. There is
 * no inner codec and no length check, so input of any length, including zero bytes, goes straight
 * to the UBytes factories.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public class SbtCfgParamUByteArrValueCodec implements ISbtCfgParamTypedValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.UBYTE_ARR;
	/////////////////////////////////////
	
	///// Methods /////
	public SbtCfgParamUByteArrValueCodec() {
		super();
		return;
	}
	//////////////////
	
	///// ISbtCfgParamTypedValueCodec Implementation /////
	@Override
	public SbtCfgParamType getSupportedParamType() {
		return SUPPORTED_PARAM_TYPE;
	}

	@Override
	public SbtCfgParamTypedValue decode(IBytes data) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(data);
		
		// The IBytes input is first turned into a plain array, which is then wrapped with
		// createUnsafe. The byte[] overload below goes through UBytes.create instead.
		return SbtCfgParamTypedValue.createUByteArr(UBytes.createUnsafe(data.toArray()));
	}

	@Override
	public SbtCfgParamTypedValue decode(byte[] data) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(data);
		
		return SbtCfgParamTypedValue.createUByteArr(UBytes.create(data));
	}

	@Override
	public byte[] encode(SbtCfgParamTypedValue input) throws IllegalArgumentException, CodecException {
		// Checked before getValueAsUBytes so that only UBYTE_ARR values are read as bytes. Any
		// other type fails with an InvalidInputException that names the type.
		if(!SUPPORTED_PARAM_TYPE.equals(input.getType())) {
			throw new InvalidInputException("unsupported type: " + input.getType());
		}
		
		return input.getValueAsUBytes().toArray();
	}
	/////////////////////////////////////////////////////
	/////////////////////////////
}
