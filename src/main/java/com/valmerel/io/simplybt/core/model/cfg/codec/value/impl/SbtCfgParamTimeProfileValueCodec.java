/*
 * Converts TIME_PROFILE values between raw bytes and SbtCfgParamTypedValue and leaves the byte
 * layout to the fixed-size codec held in tpCodec. Both decode overloads run the bytes through
 * tpCodec.decode and then doCreateTypedValue, a protected hook that subclasses may override.
 * Encoding checks the value's type, unwraps the SbtTimeProfile and hands it to tpCodec.encode. The
 * only instance state is the final tpCodec reference set at construction.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;

public class SbtCfgParamTimeProfileValueCodec implements ISbtCfgParamTypedValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.TIME_PROFILE;
	/////////////////////////////////////
	
	///// Data Members /////
	protected final IFixedSizeDataCodec<SbtTimeProfile> tpCodec;
	////////////////////////
	
	///// Methods /////
	public SbtCfgParamTimeProfileValueCodec() {
		this(new SbtTimeProfileCodec());
		return;
	}
	
	public SbtCfgParamTimeProfileValueCodec(IFixedSizeDataCodec<SbtTimeProfile> tpCodec) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tpCodec);
		
		this.tpCodec = tpCodec;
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
		
		// Null input already failed in assertNotNull above. A CodecException raised by tpCodec for
		// bad size or content propagates unchanged.
		final SbtTimeProfile tp = this.tpCodec.decode(data);
		return this.doCreateTypedValue(tp);
	}

	@Override
	public SbtCfgParamTypedValue decode(byte[] data) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(data);
		
		final SbtTimeProfile tp = this.tpCodec.decode(data);
		return this.doCreateTypedValue(tp);
	}
	
	/**
	 * Kept separate so a subclass can change how the decoded profile is wrapped without touching
	 * the decode steps.
	 */
	protected SbtCfgParamTypedValue doCreateTypedValue(SbtTimeProfile tp) throws CodecException {
		return SbtCfgParamTypedValue.createTimeProfile(tp);
	}

	@Override
	public byte[] encode(SbtCfgParamTypedValue input) throws IllegalArgumentException, CodecException {
		// The equals call is made on the constant, so a null type counts as a mismatch instead of
		// throwing. The check also keeps getValueAsTimeProfile from running on a value of another
		// type.
		if(!SUPPORTED_PARAM_TYPE.equals(input.getType())) {
			throw new InvalidInputException("unsupported type: " + input.getType());
		}
		
		final SbtTimeProfile tp = input.getValueAsTimeProfile();
		return this.tpCodec.encode(tp);
	}
	/////////////////////////////////////////////////////
	/////////////////////////////
}
