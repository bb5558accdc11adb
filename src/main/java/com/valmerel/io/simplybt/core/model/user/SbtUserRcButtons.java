/*
 * Packs the state of eight buttons, indexes 0 to 7, into one 16-bit value. Bit index marks a
 * button enabled, and bit index+8 marks it available. The readers and the builder setters share
 * the same index check and offset. The builder edits a plain int, and build validates it again
 * through the constructor.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtUserRcButtons extends AbstractSimplePojo {
	
	/**
	 * Highest button index; with the offset of 8, the highest bit used is 15, the top of the
	 * 16-bit range.
	 */
	public static final int BUTTON_INDEX_MAX = 7;
	
	// "available" flags are stored in the upper byte, "enabled" flags in the lower byte
	private static final int OFFSET_FLAGS_MASK = 8;
	
	private final int value;
	
	public SbtUserRcButtons(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt16(value);
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public boolean isButtonAvailable(final int index) throws IllegalArgumentException {
		ArgUtils.assertInRange(index, 0, BUTTON_INDEX_MAX);
		// For index 2 this tests bit 10 (mask 0x0400), while isButtonEnabled(2) tests bit 2 (mask
		// 0x0004).
		return BitUtils.isBitSet(this.value, index+OFFSET_FLAGS_MASK);
	}

	public boolean isButtonEnabled(final int index) throws IllegalArgumentException {
		ArgUtils.assertInRange(index, 0, BUTTON_INDEX_MAX);
		return BitUtils.isBitSet(this.value, index);
	}

	// --------------

	public static class Builder {
		
		private int value;
		
		public Builder() {
			this.value = 0x0000;
		}
		
		/**
		 * Starts from the existing raw value, so only the bits touched by setters change.
		 */
		public Builder(final SbtUserRcButtons in) throws IllegalArgumentException {
			ArgUtils.assertNotNull(in);
			this.value = in.value;
		}
		
		public Builder setButtonAvailable(final int index, final boolean available) throws IllegalArgumentException {
			ArgUtils.assertInRange(index, 0, BUTTON_INDEX_MAX);
			// Sets or clears exactly one bit in the upper byte and leaves the enabled byte and the
			// other buttons as they were; setButtonAvailable(3, true) on 0x0000 gives 0x0800.
			this.value = available ? BitUtils.setBit(this.value, index+OFFSET_FLAGS_MASK) : BitUtils.clearBit(this.value, index+OFFSET_FLAGS_MASK);
			return this;
		}

		public Builder setButtonEnabled(final int index, final boolean enabled) throws IllegalArgumentException {
			ArgUtils.assertInRange(index, 0, BUTTON_INDEX_MAX);
			this.value = enabled ? BitUtils.setBit(this.value, index) : BitUtils.clearBit(this.value, index);
			return this;
		}
		
		public SbtUserRcButtons build() {
			return new SbtUserRcButtons(this.value);
		}
		
	}
	
	
	
}
