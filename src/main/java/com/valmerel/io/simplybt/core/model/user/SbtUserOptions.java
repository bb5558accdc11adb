/*
 * Wraps an 8-bit option byte in which bits 0 to 6 each hold one user flag, named by the FLAG_INDEX
 * constants. isEnabled checks the index range before testing the bit, and each named is method
 * simply calls it with its own index. The Builder keeps one boolean per flag, taken either from
 * defaults or from an existing instance. build packs those booleans into the byte by setting bit i
 * for each true flag.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtUserOptions extends AbstractSimplePojo {
	
	public static final int FLAG_INDEX_VIP_ENABLED = 0;
	public static final int FLAG_INDEX_VIP_PLUS_ENABLED = 1;
	public static final int FLAG_INDEX_TOGGLE_PASSAGE_MODE_ENABLED = 2;
	public static final int FLAG_INDEX_OVERWRITE_PRIVACY_ENABLED = 3;
	public static final int FLAG_INDEX_PRIVACY_CAPABILITY = 4;
	public static final int FLAG_INDEX_MASTER_LOGIN_ENABLED = 5;
	public static final int FLAG_INDEX_PASSAGE_MODE_CAPABILITY = 6;
	/**
	 * Serves as the bound for isEnabled's range check and as the builder's flag count, so the
	 * builder covers indexes 0 to 6.
	 */
	public static final int FLAG_INDEX_MAX = 7;
	
	private final int value;

	/**
	 * The value is checked with ArgUtils.assertUInt8 and stored unchanged; getValue returns it as
	 * given.
	 */
	public SbtUserOptions(int value) throws IllegalArgumentException {
		ArgUtils.assertUInt8(value);
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public boolean isEnabled(int flagIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(flagIndex, FLAG_INDEX_VIP_ENABLED, FLAG_INDEX_MAX);
		return BitUtils.isBitSet(value, flagIndex);
	}

	public boolean isMasterLoginEnabled() {
		return isEnabled(FLAG_INDEX_MASTER_LOGIN_ENABLED);
	}

	public boolean isOverwritePrivacyEnabled() {
		return isEnabled(FLAG_INDEX_OVERWRITE_PRIVACY_ENABLED);
	}

	public boolean isPrivacyCapability() {
		return isEnabled(FLAG_INDEX_PRIVACY_CAPABILITY);
	}

	public boolean isTogglePassageModeEnabled() {
		return isEnabled(FLAG_INDEX_TOGGLE_PASSAGE_MODE_ENABLED);
	}
	
	public boolean isPassageModeCapability() {
		return isEnabled(FLAG_INDEX_PASSAGE_MODE_CAPABILITY);
	}
	
	public boolean isVipEnabled() {
		return isEnabled(FLAG_INDEX_VIP_ENABLED);
	}
	
	public boolean isVipPlusEnabled() {
		return isEnabled(FLAG_INDEX_VIP_PLUS_ENABLED);
	}
	
	// ---------------
	
	public static class Builder {
		
		public static final int ARRAY_SIZE = FLAG_INDEX_MAX;
		
		private final boolean[] flags;
		
		/**
		 * A fresh builder starts with privacy capability and passage mode capability on and
		 * everything else off. build with no setter calls therefore gives bits 4 and 6, value 0x50
		 * (80). Adding setVipEnabled(true) also sets bit 0 and gives 0x51.
		 */
		public Builder() {
			this.flags = new boolean[ARRAY_SIZE];
			
			this.flags[FLAG_INDEX_PRIVACY_CAPABILITY] = true;
			this.flags[FLAG_INDEX_PASSAGE_MODE_CAPABILITY] = true;
		}
		
		/**
		 * Reads flags 0 to 6 from an existing instance through isEnabled, so building without
		 * changes gives back those same bits.
		 */
		public Builder(SbtUserOptions in) throws IllegalArgumentException {
			ArgUtils.assertNotNull(in);
			this.flags = new boolean[ARRAY_SIZE];
			
			for (int i=0; i<this.flags.length; i++) {
				this.flags[i] = in.isEnabled(i);
			}
		}

		public Builder setMasterLoginEnabled(boolean enabled) {
			this.flags[FLAG_INDEX_MASTER_LOGIN_ENABLED] = enabled;
			return this;
		}

		public Builder setPrivacyCapability(boolean enabled) {
			this.flags[FLAG_INDEX_PRIVACY_CAPABILITY] = enabled;
			return this;
		}
		
		public Builder setOverwritePrivacyEnabled(boolean enabled) {
			this.flags[FLAG_INDEX_OVERWRITE_PRIVACY_ENABLED] = enabled;
			return this;
		}

		public Builder setTogglePassageModeEnabled(boolean enabled) {
			this.flags[FLAG_INDEX_TOGGLE_PASSAGE_MODE_ENABLED] = enabled;
			return this;
		}

		public Builder setPassageModeCapability(boolean enabled) {
			this.flags[FLAG_INDEX_PASSAGE_MODE_CAPABILITY] = enabled;
			return this;
		}

		public Builder setVipEnabled(boolean enabled) {
			this.flags[FLAG_INDEX_VIP_ENABLED] = enabled;
			return this;
		}

		public Builder setVipPlusEnabled(boolean enabled) {
			this.flags[FLAG_INDEX_VIP_PLUS_ENABLED] = enabled;
			return this;
		}

		/**
		 * Starts from 0 and sets bit i for each true flag, so any flag left false ends as a 0 bit.
		 * At most bits 0 to 6 are set, which keeps the result inside the 8-bit check in the
		 * constructor.
		 */
		public SbtUserOptions build() {
			int tmp = 0;
			for (int i=0; i<this.flags.length; i++) {
				if (this.flags[i]) {
					tmp = BitUtils.setBit(tmp, i);
				}
			}
			return new SbtUserOptions(tmp);
		}
		
	}

}
