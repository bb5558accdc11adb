/*
 * Wraps a 16-bit extended option word whose bits 0 to 4 carry the open inhibition, log read,
 * config write and user WL full admin flags. isEnabled range-checks an index against
 * FLAG_INDEX_MAX before testing the bit, and the named is methods delegate to it. The Builder
 * holds five booleans, seeded from defaults or from an existing instance, and build turns each
 * true flag into a set bit.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtUserOptionsExt extends AbstractSimplePojo {
	
	public static final int FLAG_INDEX_OPEN_INHIBITION_CAPABILITY = 0;
	public static final int FLAG_INDEX_OPEN_INHIBITION_ENABLED = 1;
	public static final int FLAG_INDEX_LOG_READ_INHIBITION_ENABLED = 2;
	public static final int FLAG_INDEX_CFG_PARAM_WRITE_INHIBITION_ENABLED = 3;
	public static final int FLAG_INDEX_USER_WL_FULL_ADMIN_INHIBITION = 4;
	/**
	 * This bound lets isEnabled test any bit of the 16-bit word, while the builder handles only
	 * indexes below its ARRAY_SIZE.
	 */
	public static final int FLAG_INDEX_MAX = 15;
	
	private final int value;

	/**
	 * Any value that passes ArgUtils.assertUInt16 is stored unchanged.
	 */
	public SbtUserOptionsExt(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt16(value);
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public boolean isEnabled(final int flagIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(flagIndex, 0, FLAG_INDEX_MAX);
		return BitUtils.isBitSet(this.value, flagIndex);
	}
	
	public boolean isOpenInhibitionCapability() {
		return isEnabled(FLAG_INDEX_OPEN_INHIBITION_CAPABILITY);
	}

	public boolean isOpenInhibitionEnabled() {
		return isEnabled(FLAG_INDEX_OPEN_INHIBITION_ENABLED);
	}

	public boolean isLogReadInhibitionEnabled() {
		return isEnabled(FLAG_INDEX_LOG_READ_INHIBITION_ENABLED);
	}
	
	public boolean isCfgParamWriteInhibitionEnabled() {
		return isEnabled(FLAG_INDEX_CFG_PARAM_WRITE_INHIBITION_ENABLED);
	}
	
	public boolean isUserWlFullAdminInhibitionEnabled() {
		return isEnabled(FLAG_INDEX_USER_WL_FULL_ADMIN_INHIBITION);
	}
	
	// ---------------

	public static class Builder {
		
		/**
		 * One slot per named flag, indexes 0 to 4.
		 */
		public static final int ARRAY_SIZE = 5;
		
		private final boolean[] flags;
		
		/**
		 * Only open inhibition capability starts on, so build with no setter calls gives bit 0,
		 * value 0x0001.
		 */
		public Builder() {
			this.flags = new boolean[ARRAY_SIZE];
			
			this.flags[FLAG_INDEX_OPEN_INHIBITION_CAPABILITY] = true;
		}
		
		/**
		 * Reads indexes 0 to 4 from the given instance through isEnabled.
		 */
		public Builder(final SbtUserOptionsExt options) throws IllegalArgumentException {
			ArgUtils.assertNotNull(options);
			this.flags = new boolean[ARRAY_SIZE];
			
			for (int i=0; i<this.flags.length; i++) {
				this.flags[i] = options.isEnabled(i);
			}
		}
		
		public Builder setOpenInhibitionCapability(final boolean enabled) {
			this.flags[FLAG_INDEX_OPEN_INHIBITION_CAPABILITY] = enabled;
			return this;
		}

		public Builder setOpenInhibitionEnabled(final boolean enabled) {
			this.flags[FLAG_INDEX_OPEN_INHIBITION_ENABLED] = enabled;
			return this;
		}

		public Builder setLogReadInhibitionEnabled(final boolean enabled) {
			this.flags[FLAG_INDEX_LOG_READ_INHIBITION_ENABLED] = enabled;
			return this;
		}

		public Builder setCfgParamWriteInhibitionEnabled(final boolean enabled) {
			this.flags[FLAG_INDEX_CFG_PARAM_WRITE_INHIBITION_ENABLED] = enabled;
			return this;
		}
		
		public Builder setUserWlFullAdminInhibitionEnabled(final boolean enabled) {
			this.flags[FLAG_INDEX_USER_WL_FULL_ADMIN_INHIBITION] = enabled;
			return this;
		}

		/**
		 * Each true flag adds bit i to the running value. For example, capability plus log read
		 * inhibition gives bit 0 and then bit 2, for a value of 0x0005.
		 */
		public SbtUserOptionsExt build() {
			int tmp = 0;
			for (int i=0; i<this.flags.length; i++) {
				if (this.flags[i]) {
					tmp |= BitUtils.setBit(tmp, i);
				}
			}
			return new SbtUserOptionsExt(tmp);
		}

	}
	
}
