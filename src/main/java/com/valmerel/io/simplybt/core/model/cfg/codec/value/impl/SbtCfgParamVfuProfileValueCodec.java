/*
 * Converts VFU_PROFILE values between raw bytes and SbtCfgParamTypedValue and leaves the byte
 * format to the fixed-size codec held in vfuProfileCodec. Both decode overloads check for null,
 * let vfuProfileCodec build an SbtVfuProfile, then wrap it through doCreateTypedValue, a protected
 * hook. Encoding first checks that the typed value's type is VFU_PROFILE, then unwraps the profile
 * and passes it to vfuProfileCodec.encode. The only instance state is the final codec reference
 * fixed at construction.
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
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

public class SbtCfgParamVfuProfileValueCodec implements ISbtCfgParamTypedValueCodec {
	///// Static Data Members /////
	public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.VFU_PROFILE;
	/////////////////////////////////////
	
	///// Data Members /////
	protected final IFixedSizeDataCodec<SbtVfuProfile> vfuProfileCodec;
	////////////////////////
	
	///// Methods /////
	public SbtCfgParamVfuProfileValueCodec() {
		this(new SbtVfuProfileCodec());
		return;
	}
	
	public SbtCfgParamVfuProfileValueCodec(IFixedSizeDataCodec<SbtVfuProfile> vfuProfileCodec) throws IllegalArgumentException {
		ArgUtils.assertNotNull(vfuProfileCodec);
		
		this.vfuProfileCodec = vfuProfileCodec;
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
		
		// A null argument has already been rejected above. A CodecException from vfuProfileCodec,
		// such as one for a wrong size, propagates unchanged.
		final SbtVfuProfile vfuProfile = this.vfuProfileCodec.decode(data);
		return this.doCreateTypedValue(vfuProfile);
	}

	@Override
	public SbtCfgParamTypedValue decode(byte[] data) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(data);
		
		final SbtVfuProfile vfuProfile = this.vfuProfileCodec.decode(data);
		return this.doCreateTypedValue(vfuProfile);
	}
	
	/**
	 * Protected so a subclass can change how the decoded profile is wrapped while reusing both
	 * decode paths.
	 */
	protected SbtCfgParamTypedValue doCreateTypedValue(SbtVfuProfile vfuProfile) throws CodecException {
		return SbtCfgParamTypedValue.createVfuProfile(vfuProfile);
	}

	@Override
	public byte[] encode(SbtCfgParamTypedValue input) throws IllegalArgumentException, CodecException {
		// Calling equals on the constant makes a null type a plain mismatch rather than an
		// exception. The check also keeps getValueAsVfuProfile from being called on a value of
		// another type.
		if(!SUPPORTED_PARAM_TYPE.equals(input.getType())) {
			throw new InvalidInputException("unsupported type: " + input.getType());
		}
		
		final SbtVfuProfile vfuProfile = input.getValueAsVfuProfile();
		return this.vfuProfileCodec.encode(vfuProfile);
	}
	/////////////////////////////////////////////////////
	/////////////////////////////
}
