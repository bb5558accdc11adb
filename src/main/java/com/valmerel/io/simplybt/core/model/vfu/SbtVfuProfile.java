/*
 * Holds an immutable VFU setting made of an enabled flag, a time unit and a validity value, and it
 * can only be created through the nested Builder. The builder edits a private working instance,
 * and build copies that into a fresh profile, so later setter calls never change a profile that
 * was already returned. The setters require a non-null unit and a value in 0..8191, so these rules
 * hold for every instance, including the shared DISABLED constant.
 */
package com.valmerel.io.simplybt.core.model.vfu;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtVfuProfile extends AbstractSimplePojo
{
	/**
	 * 8191 is the largest 13-bit value, which matches the validity field that SbtVfuProfileCodec
	 * extracts with VALUE_MASK_VALIDITY_VALUE.
	 */
	public static final int VALIDITY_VALUE_MAX = 8191;
	public static final int VALIDITY_VALUE_MIN = 0;

	/**
	 * {@link SbtVfuProfile} instance. Indicates that the VFU is disabled.
	 */
	public static final SbtVfuProfile DISABLED = new Builder()
	.setEnabled(false)
	.setValidityValue(VALIDITY_VALUE_MIN)
	.setValidityTimeUnit(SbtVfuTimeUnit.SECONDS)
	.build();

	/**
	 * These defaults are the same values as DISABLED, so a builder with no setter calls builds a
	 * profile whose content equals DISABLED.
	 */
	private boolean        enabled           = false;
	private SbtVfuTimeUnit validityTimeUnit  = SbtVfuTimeUnit.SECONDS;
	private int            validityValue     = VALIDITY_VALUE_MIN;
	
	//---------------------------------------------------------------
	//	CONSTRUCTORS
	//---------------------------------------------------------------
	private SbtVfuProfile()
	{
		super();
	}
	
	/**
	 * Copies all three fields. It seeds a builder from an existing profile, and it also detaches
	 * the built profile from the builder's working copy so that later builder changes cannot reach
	 * it.
	 */
	private void apply (SbtVfuProfile vfuProfile) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull(vfuProfile);
		
		this.enabled           = vfuProfile.enabled;
		this.validityTimeUnit  = vfuProfile.validityTimeUnit;
		this.validityValue     = vfuProfile.validityValue;
	}

	/**
	 * @return the 'enabled' flag
	 */
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	/**
	 * @return the 'validity time unit'
	 */
	public SbtVfuTimeUnit getValidityTimeUnit()
	{
		return this.validityTimeUnit;
	}
	
	/**
	 * 
	 * @return the 'validity value'
	 */
	public int getValidityValue()
	{
		return this.validityValue;
	}
	
	//---------------------------------------------------------------
	//	BUILDER
	//---------------------------------------------------------------
	public static class Builder
	{
		/**
		 * Working copy that the setters change directly; it never leaves the builder, because
		 * build hands out a copy of it.
		 */
		private final SbtVfuProfile $ ;
		
		public Builder()
		{
			this.$ = new SbtVfuProfile();
		}
		
		public Builder (SbtVfuProfile vfuProfile) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(vfuProfile);
			
			this.$ = new SbtVfuProfile();
			this.$.apply(vfuProfile);
		}
		
		public Builder setEnabled (boolean enabled)
		{
			this.$.enabled = enabled;
			
			return this;
		}

		public Builder setValidityTimeUnit (SbtVfuTimeUnit validityTimeUnit) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(validityTimeUnit);
			
			this.$.validityTimeUnit = validityTimeUnit;
			
			return this;
		}
		
		public Builder setValidityValue (int validityValue) throws IllegalArgumentException
		{
			ArgUtils.assertInRange(validityValue, VALIDITY_VALUE_MIN, VALIDITY_VALUE_MAX);
			
			this.$.validityValue = validityValue;
			
			return this;
		}
		
		public SbtVfuProfile build()
		{
			SbtVfuProfile newVfuProfile = new SbtVfuProfile();
			newVfuProfile.apply(this.$);
			
			return newVfuProfile;
		}
	}
}
