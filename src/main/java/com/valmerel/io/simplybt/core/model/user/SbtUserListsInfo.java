/*
 * Records the sizes of six user lists (BT, RFID, PIN, invitation, fingerprint, account) in one int
 * array with a fixed slot per list, where -1 marks a list that is not available. The Builder
 * starts every slot at -1, and its setters store sizes checked by ArgUtils.assertUInt. build hands
 * the array to the constructor, which checks its length and clones it. Each has method tests its
 * slot for a value of 0 or more, and the matching getter returns the raw value, including -1.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Arrays;

// if user list not available, use "-1" as size
public class SbtUserListsInfo extends AbstractComplexPojo {
	
	/**
	 * Marker for a missing list. The has methods return false for it because they test for values
	 * of 0 or more, so a size of 0 means an available but empty list.
	 */
	public static final int UNSUPPORTED_LIST_SIZE = -1;

	/**
	 * Must equal the number of slot indexes below; the constructor and the builder array both
	 * depend on it.
	 */
	private static final int ARRAY_SIZE = 6;
	
	private static final int INDEX_BT_USER = 0;
	private static final int INDEX_RFID_USER = 1;
	private static final int INDEX_PIN_USER = 2;
	private static final int INDEX_INVITATION_USER = 3;
	private static final int INDEX_FINGERPRINT_USER = 4;
	private static final int INDEX_ACCOUNT_USER = 5;
	
	private final int[] userListSizeArr;
	
	/**
	 * Cloning keeps the instance apart from the builder's array, so setters called on the builder
	 * after build do not alter instances already produced.
	 */
	private SbtUserListsInfo(final int[] sizeArr) {
		ArgUtils.assertArraySize(sizeArr, ARRAY_SIZE);
		this.userListSizeArr = sizeArr.clone();
	}

	public boolean hasBtUserList() {
		return userListSizeArr[INDEX_BT_USER]>=0;
	}
	
	public int getBtUserListSize() {
		return userListSizeArr[INDEX_BT_USER];
	}
	
	public boolean hasInvitationUserList() {
		return userListSizeArr[INDEX_INVITATION_USER]>=0;
	}
	
	public int getInvitationUserListSize() {
		return userListSizeArr[INDEX_INVITATION_USER];
	}

	public boolean hasRfidUserList() {
		return userListSizeArr[INDEX_RFID_USER]>=0;
	}
	
	public int getRfidUserListSize() {
		return userListSizeArr[INDEX_RFID_USER];
	}

	public boolean hasPinUserList() {
		return userListSizeArr[INDEX_PIN_USER]>=0;
	}
	
	public int getPinUserListSize() {
		return userListSizeArr[INDEX_PIN_USER];
	}
	
	public boolean hasFingerprintUserList() {
		return userListSizeArr[INDEX_FINGERPRINT_USER]>=0;
	}
	
	public int getFingerprintUserListSize() {
		return userListSizeArr[INDEX_FINGERPRINT_USER];
	}

	public boolean hasAccountUserList() {
		return userListSizeArr[INDEX_ACCOUNT_USER]>=0;
	}

	public int getAccountUserListSize() {
		return userListSizeArr[INDEX_ACCOUNT_USER];
	}

	// --------------------------

	public static class Builder {
		
		/**
		 * Slots never set keep the -1 fill from the constructor. A builder with only
		 * setBtUserListSize(5) called yields hasBtUserList true with size 5, and every other has
		 * method returns false.
		 */
		private final int[] sizeArr = new int[ARRAY_SIZE];
		
		public Builder() {
			Arrays.fill(sizeArr, UNSUPPORTED_LIST_SIZE);
		}
		
		/**
		 * Each setter validates its value, writes one slot and returns the builder for chaining;
		 * calling a setter twice keeps the last value.
		 */
		public Builder setAccountUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_ACCOUNT_USER] = size;
			return this;
		}

		public Builder setBtUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_BT_USER] = size;
			return this;
		}

		public Builder setFingerprintUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_FINGERPRINT_USER] = size;
			return this;
		}

		public Builder setInvitationUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_INVITATION_USER] = size;
			return this;
		}
		
		public Builder setRfidUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_RFID_USER] = size;
			return this;
		}

		public Builder setPinUserListSize(final int size) throws IllegalArgumentException {
			ArgUtils.assertUInt(size);
			this.sizeArr[INDEX_PIN_USER] = size;
			return this;
		}

		public SbtUserListsInfo build() {
			return new SbtUserListsInfo(this.sizeArr);
		}
		
	}
	
}
