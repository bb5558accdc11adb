/*
 * Builds ArgoUserId values for each credential kind: account, Bluetooth, fingerprint, invitation,
 * PIN and RFID. Each creator parses or size-checks its input into an SbtUserUuid, sets a type and
 * sometimes a sub-type on an SbtUserId builder, and passes the result to the injected user model
 * adapter for wrapping. Each kind has isXxxValid checks next to its creators. The string checks
 * run the same SbtUserUuid parser the creator uses and turn an IllegalArgumentException into
 * false, while the byte-array checks only test length. String and array creators for a kind meet
 * in one private doCreate method, so type and sub-type are set in a single place.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultArgoUserIdFactory implements ArgoUserIdFactory {

	/**
	 * Turns each built SbtUserId into the public ArgoUserId; required non-null and never
	 * reassigned.
	 */
	private final IArgoSbtUserModelAdapter userModelAdapter;

	public DefaultArgoUserIdFactory(final IArgoSbtUserModelAdapter userModelAdapter) throws IllegalArgumentException {
		ArgUtils.assertNotNull(userModelAdapter);

		this.userModelAdapter = userModelAdapter;
	}

	@Override
	public boolean isAccountUuidValid(final String uuidHexString) {
		// The parsed value is discarded; only whether the parser throws matters, and exceptions
		// other than IllegalArgumentException still propagate.
		try {
			SbtUserUuid.fromAcctUuidHexString(uuidHexString);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public boolean isAccountUuidValid(final byte[] uuidData) {
		// Exactly 16 bytes are required: null, 15 or 17 bytes give false. Contents are not
		// inspected. This is the same size that createAccountUserId asserts.
		return (uuidData != null && uuidData.length == 16);
	}

	@Override
	public ArgoUserId createAccountUserId(final String uuidHexString) throws IllegalArgumentException {
		// Parse failures reach the caller as IllegalArgumentException from fromAcctUuidHexString,
		// with no separate empty check.
		return doCreateAccountUserId(SbtUserUuid.fromAcctUuidHexString(uuidHexString));
	}

	@Override
	public ArgoUserId createAccountUserId(final byte[] uuidData) throws IllegalArgumentException {
		ArgUtils.assertArraySize(uuidData, 16);

		// The size assertion runs before the UUID is built, so a wrong-length array is rejected
		// before any SbtUserId exists.
		return doCreateAccountUserId(new SbtUserUuid(UBytes.create(uuidData)));
	}

	private ArgoUserId doCreateAccountUserId(final SbtUserUuid acctUuid) throws IllegalArgumentException {
		// Account ids carry only a type and UUID; no sub-type is set.
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.ACCOUNT).setUuid(acctUuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isBtUuidValid(final String uuidHexString) {
		try {
			SbtUserUuid.fromBtUuidHexString(uuidHexString);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public boolean isBtUuidValid(final byte[] uuidData) {
		// Same 16-byte rule as account UUIDs; a true result means createBtUserId(byte[]) passes
		// its size assertion.
		return (uuidData != null && uuidData.length == 16);
	}

	@Override
	public ArgoUserId createBtUserId(final String uuidHexString) throws IllegalArgumentException {
		// A plain Bluetooth id passes a null sub-type, while the smartphone, gateway, RC and
		// reader variants pass their own sub-type.
		return doCreateBtUserId(uuidHexString, null);
	}

	@Override
	public ArgoUserId createBtSmartphoneUserId(final String uuidHexString) throws IllegalArgumentException {
		return doCreateBtUserId(uuidHexString, SbtUserSubType.BT_SMARTPHONE);
	}

	@Override
	public ArgoUserId createBtGatewayUserId(final String uuidHexString) throws IllegalArgumentException {
		return doCreateBtUserId(uuidHexString, SbtUserSubType.BT_GATEWAY);
	}

	@Override
	public ArgoUserId createBtRcUserId(final String uuidHexString) throws IllegalArgumentException {
		return doCreateBtUserId(uuidHexString, SbtUserSubType.BT_RC);
	}

	@Override
	public ArgoUserId createBtReaderUserId(final String uuidHexString) throws IllegalArgumentException {
		return doCreateBtUserId(uuidHexString, SbtUserSubType.BT_READER);
	}

	/**
	 * String input is parsed with the Bluetooth-specific hex parser, then passed to the
	 * SbtUserUuid overload shared with the byte-array path.
	 */
	private ArgoUserId doCreateBtUserId(final String uuidHexString, final SbtUserSubType userSubType) throws IllegalArgumentException {
		return doCreateBtUserId(SbtUserUuid.fromBtUuidHexString(uuidHexString), userSubType);
	}

	@Override
	public ArgoUserId createBtUserId(final byte[] uuidData) throws IllegalArgumentException {
		return doCreateBtUserId(uuidData, null);
	}

	@Override
	public ArgoUserId createBtSmartphoneUserId(final byte[] uuidData) throws IllegalArgumentException {
		return doCreateBtUserId(uuidData, SbtUserSubType.BT_SMARTPHONE);
	}

	@Override
	public ArgoUserId createBtGatewayUserId(final byte[] uuidData) throws IllegalArgumentException {
		return doCreateBtUserId(uuidData, SbtUserSubType.BT_GATEWAY);
	}

	@Override
	public ArgoUserId createBtRcUserId(final byte[] uuidData) throws IllegalArgumentException {
		return doCreateBtUserId(uuidData, SbtUserSubType.BT_RC);
	}

	@Override
	public ArgoUserId createBtReaderUserId(final byte[] uuidData) throws IllegalArgumentException {
		return doCreateBtUserId(uuidData, SbtUserSubType.BT_READER);
	}

	private ArgoUserId doCreateBtUserId(final byte[] uuidData, final SbtUserSubType userSubType) throws IllegalArgumentException {
		// Checked here rather than in each public byte[] creator, so all five Bluetooth variants
		// enforce 16 bytes.
		ArgUtils.assertArraySize(uuidData, 16);

		return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidData)), userSubType);
	}

	private ArgoUserId doCreateBtUserId(final SbtUserUuid btUuid, final SbtUserSubType userSubType) throws IllegalArgumentException {
		// The sub-type is set exactly as the caller's variant supplied it, including null from
		// createBtUserId.
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.BLUETOOTH).setSubType(userSubType).setUuid(btUuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isFingerprintUuidValid(final String uuidHexString) {
		try {
			SbtUserUuid.fromFingerprintUuidHexString(uuidHexString);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public ArgoUserId createFingerprintUserId(final String uuidHexString) throws IllegalArgumentException {
		return doCreateFingerprintUserId(SbtUserUuid.fromFingerprintUuidHexString(uuidHexString));
	}

	@Override
	public boolean isFingerprintUuidValid(final byte[] uuidData) {
		// Fingerprint UUIDs are 4 bytes, so a 16-byte array valid for Bluetooth or account ids
		// gives false here.
		return (uuidData != null && uuidData.length == 4);
	}

	@Override
	public ArgoUserId createFingerprintUserId(final byte[] uuidData) throws IllegalArgumentException {
		ArgUtils.assertArraySize(uuidData, 4);

		return doCreateFingerprintUserId(new SbtUserUuid(UBytes.create(uuidData)));
	}

	private ArgoUserId doCreateFingerprintUserId(final SbtUserUuid btUuid) throws IllegalArgumentException {
		// Fingerprint ids set no sub-type, like account ids.
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.FINGERPRINT).setUuid(btUuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isInvitationCodeValid(final String invitationCode) {
		try {
			SbtUserInvitationCode.fromString(invitationCode);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public ArgoUserId createInvitationUserId(final String invitationCode) {
		// Null or empty strings fail here through ArgUtils before fromString runs.
		// isInvitationCodeValid has no such pre-check and relies on fromString alone.
		ArgUtils.assertStringNotEmpty(invitationCode);

		return doCreateInvitationUserId(SbtUserInvitationCode.fromString(invitationCode));
	}

	@Override
	public ArgoUserId createRandomInvitationUserId() {
		// No caller input is involved; the random code goes through the same UUID derivation as a
		// parsed code.
		return doCreateInvitationUserId(SbtUserInvitationCode.createRandom());
	}

	private ArgoUserId doCreateInvitationUserId(final SbtUserInvitationCode invCode) {
		// The id stores a UUID derived from the invitation code, not the code object itself.
		final SbtUserUuid uuid = SbtUserUuid.fromInvitationCode(invCode);
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.INVITATION).setUuid(uuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isPinValid(final String pinDigits) {
		try {
			SbtUserUuid.fromPinDigits(pinDigits);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public ArgoUserId createPinUserId(final String pinDigits) throws IllegalArgumentException {
		// There is no separate empty check here; fromPinDigits alone decides which digit strings
		// are accepted, matching isPinValid.
		final SbtUserUuid uuid = SbtUserUuid.fromPinDigits(pinDigits);
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.PIN).setUuid(uuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isRfidGenericUidValid(final byte[] uid) {
		// The bounds are inclusive: lengths 0 and 17 give false, while 1 and 16 give true. This
		// matches the assertArraySize(uidData, 1, 16) check in createRfidGenericUserId.
		return (uid != null && (uid.length >= 1 && uid.length <= 16));
	}

	@Override // uid size: 1 .. 16
	public ArgoUserId createRfidGenericUserId(final byte[] uidData) throws IllegalArgumentException {
		ArgUtils.assertArraySize(uidData, 1, 16);

		final SbtUserUuid uuid = new SbtUserUuid(UBytes.create(uidData));
		// The generic sub-type is fixed here, while ISEO cards get their sub-type from
		// doCreateRfidIseoUserId.
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.RFID).setSubType(SbtUserSubType.RFID_GENERIC).setUuid(uuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

	@Override
	public boolean isRfidIseoCardNumberValid(final String iseoCardNumber) {
		try {
			SbtUserUuid.fromRfidIseoNumber(iseoCardNumber);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public boolean isRfidIseoCardNumberValid(final long iseoCardNumber) {
		// This uses the numeric overload of the same parser, so the string and long checks can
		// differ only in how the input is read.
		try {
			SbtUserUuid.fromRfidIseoNumber(iseoCardNumber);

			return true;
		}
		catch (IllegalArgumentException e) {}

		return false;
	}

	@Override
	public ArgoUserId createRfidIseoUserId(final String iseoCardNumber) throws IllegalArgumentException {
		// The empty check rejects null or empty strings before parsing, which
		// isRfidIseoCardNumberValid(String) leaves to the parser.
		ArgUtils.assertStringNotEmpty(iseoCardNumber);

		return doCreateRfidIseoUserId(SbtUserUuid.fromRfidIseoNumber(iseoCardNumber), SbtUserSubType.RFID_ISEO);
	}

	@Override
	public ArgoUserId createRfidIseoDesfireUserId(final String iseoCardNumber) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(iseoCardNumber);

		// Differs from createRfidIseoUserId only in the sub-type; the card number is parsed the
		// same way.
		return doCreateRfidIseoUserId(SbtUserUuid.fromRfidIseoNumber(iseoCardNumber), SbtUserSubType.RFID_ISEO_DESFIRE);
	}

	@Override
	public ArgoUserId createRfidIseoUserId(final long iseoCardNumber) throws IllegalArgumentException {
		// The long overloads have no pre-check; fromRfidIseoNumber alone rejects out-of-range
		// numbers.
		return doCreateRfidIseoUserId(SbtUserUuid.fromRfidIseoNumber(iseoCardNumber), SbtUserSubType.RFID_ISEO);
	}

	@Override
	public ArgoUserId createRfidIseoDesfireUserId(final long iseoCardNumber) throws IllegalArgumentException {
		return doCreateRfidIseoUserId(SbtUserUuid.fromRfidIseoNumber(iseoCardNumber), SbtUserSubType.RFID_ISEO_DESFIRE);
	}

	/**
	 * Shared by the four ISEO creators; the type is always RFID and the caller picks the ISEO or
	 * DESFire sub-type.
	 */
	private ArgoUserId doCreateRfidIseoUserId(final SbtUserUuid rfidIseoUuid, final SbtUserSubType userSubType) {
		final SbtUserId id = new SbtUserId.Builder().setType(SbtUserType.RFID).setSubType(userSubType).setUuid(rfidIseoUuid).build();
		return this.userModelAdapter.wrapUserId(id);
	}

}
