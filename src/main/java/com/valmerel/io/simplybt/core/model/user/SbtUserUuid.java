package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * <p>
 * SIMply-BT user UUID model class.
 * <p>
 * This class declares universally unique identifier for SIMply-BT user account or user credential. Also, it provides
 * static methods for user ID conversions and string representation.
 * 
 */
public class SbtUserUuid extends AbstractSimplePojo {
	/**
	 * Byte length of each credential type's data. Every size lies within
	 * DATA_SIZE_MIN..DATA_SIZE_MAX, so each can pass the constructor. The BT, Account,
	 * Fingerprint, PIN and RFID ISEO conversions reject any other length.
	 */
	public static final int BT_USER_DATA_SIZE = 16;
	public static final int FINGERPRINT_USER_DATA_SIZE = 4;
	public static final int ACCOUNT_USER_DATA_SIZE = 16;
	public static final int PIN_USER_DATA_SIZE = 7;
	public static final int RFID_ISEO_USER_DATA_SIZE = 4;
	public static final int RFID_GENERIC_USER_DATA_SIZE_MIN = 1;
	public static final int RFID_GENERIC_USER_DATA_SIZE_MAX = 16;

	/**
	 * Bounds the constructor enforces for every instance, whatever its type; empty data is always
	 * rejected.
	 */
	public static final int DATA_SIZE_MIN = 1;
	public static final int DATA_SIZE_MAX = BT_USER_DATA_SIZE; // 16

	// indices of the BT user data bytes which form the legacy info string
	private static final int[] INFO_BT_UUID_INIDCES = new int[] { 2, 0, 6, 8, 4, 3, 10, 9 };

	/**
	 * 14 digits = PIN_USER_DATA_SIZE (7) bytes x two digits per byte, one per nibble. A longer PIN
	 * would not fit the fixed 7-byte buffer.
	 */
	private static final byte PIN_MAX_CHARS = 14; // up to 14 PIN digits allowed
	private static final byte PIN_CHARS_PER_BYTE = 2;

	/**
	 * Has BT_USER_DATA_SIZE bytes, so it passes the constructor and the 16-byte BT and Account
	 * conversions.
	 */
	public final static SbtUserUuid DEFAULT = new SbtUserUuid(UBytes.createUnsafe(new byte[BT_USER_DATA_SIZE]));

	/**
	 * A digit's position in this table equals its nibble value. A nibble of 10 or more, such as
	 * the 0xf padding, ends PIN decoding.
	 */
	private static char[] PIN_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }; // PINs
																							// consist
																							// of
																							// digits
																							// only

	private static EByteOrder RFID_ISEO_BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	/**
	 * Used in both directions for invitation codes. The size limit in fromInvitationCode counts
	 * bytes in this encoding.
	 */
	public static final String INIVITATION_CHARSET_NAME = "UTF-8";
	private static Charset INVITATION_CHARSET = Charset.forName(INIVITATION_CHARSET_NAME);

	/**
	 * Both nibbles are 0xf, so decoding stops at the low nibble of an unused byte.
	 */
	private static final byte PIN_UUID_PADDING_BYTE = (byte) 0xff;

	private final UBytes data;

	/**
	 * Creates the user ID with given data.
	 * 
	 * @param data
	 *            User ID data, not {@code null} and with size between min. and max. limit.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case argument does not met preconditions.
	 */
	public SbtUserUuid(UBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		ArgUtils.assertInRange(data.length(), DATA_SIZE_MIN, DATA_SIZE_MAX);

		this.data = data;
	}

	/**
	 * Gets internal user data as byte array.
	 * 
	 * @return Internal user data. Never {@code null}.
	 */
	public UBytes getData() {
		return data;
	}

	@Override
	public String toString() {
		return data.toString();
	}

	/**
	 * Converts SIMply-BT user Id type to legacy info string format, built from selected bytes of the user Id data.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SimplyBT user Id. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static String createBtUuidLegacyInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();

		// The index table assumes the 16-byte BT layout. Only 8 bytes are read, in table order
		// (first data[2], then data[0], ...), so the text cannot be turned back into the full ID.
		if (data.length() != BT_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		byte[] infoBuf = new byte[INFO_BT_UUID_INIDCES.length];
		for (int i = 0; i < infoBuf.length; i++) {
			infoBuf[i] = data.get(INFO_BT_UUID_INIDCES[i]);
		}
		String res = HexStringUtils.ubyteArrToSimpleHexString(infoBuf);
		// --

		return res;
	}

	/**
	 * Converts SIMPly-BT Account user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT Account user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	protected static String createAcctUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();
		if (data.length() != ACCOUNT_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		String res = HexStringUtils.ubyteArrToSimpleHexString(data.toArray());
		// --

		return res;
	}

	/**
	 * Converts SIMPly-BT Bluetooth (a.k.a app UUID) user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT Bluetooth user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	protected static String createBtUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();
		if (data.length() != BT_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		String res = HexStringUtils.ubyteArrToSimpleHexString(data.toArray());
		// --

		return res;
	}

	/**
	 * Converts SIMPly-BT Fingerprint user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT Fingerprint user ID. Never {@code null}.
	 * @throws IllegalArgumentException
	 *             User ID has invalid size
	 */
	protected static String createFingerprintUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();
		if (data.length() != FINGERPRINT_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		String res = HexStringUtils.ubyteArrToSimpleHexString(data.toArray());

		return res;
	}

	/**
	 * Converts SIMPly-BT PIN user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT PIN user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             User ID has invalid size
	 */
	protected static String createPinUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		ArgUtils.assertNotNull(userId);

		final UBytes data = userId.getData();
		if (data.length() != PIN_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		StringBuilder sb = new StringBuilder();

		// Digits sit right-aligned, with the last digit in the low nibble of the last byte.
		// Scanning backwards, low then high nibble, yields the digits reversed and stops at the
		// first nibble of 10 or more. E.g. FF FF FF FF F1 23 45 gives "54321", reversed below to
		// "12345". Data that is all padding gives an empty string.
		for (int i = data.length() - 1; i >= 0; i--) {
			byte b = data.get(i);

			int idx = b & 0x0f;
			if (idx >= PIN_CHARS.length) {
				// A non-digit nibble ends the PIN; digits in earlier bytes are then not read.
				break;
			}
			sb.append(PIN_CHARS[idx]);

			idx = ((b >> 4) & 0x0f);
			if (idx >= PIN_CHARS.length) {
				break;
			}
			sb.append(PIN_CHARS[idx]);
		}

		sb = sb.reverse();

		String res = sb.toString();

		return res;
	}

	/**
	 * Converts SIMPly-BT RFID Generic user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT RFID Generic user ID. Never {@code null}.
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	protected static String createRfidGenericUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();

		// There is no size check here: any length the constructor admitted (1..16 bytes) is
		// printed.
		String res = HexStringUtils.ubyteArrToSimpleHexString(data.toArray());

		return res;
	}

	/**
	 * Converts SIMPly-BT RFID ISEO user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT RFID ISEO user ID. Never {@code null}.
	 * @throws IllegalArgumentException
	 *             UserID has invalid size
	 */
	protected static String createRfidIseoUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();

		if (data.length() != RFID_ISEO_USER_DATA_SIZE) {
			throw new IllegalArgumentException("invalid data size: " + data.length());
		}

		// -- Encoding --
		DefaultByteArrDecoder byteDec = new DefaultByteArrDecoder(data);

		// Must use the same byte order as fromRfidIseoNumber, or numbers would not round-trip. The
		// unsigned result can reach 4294967295, beyond int range, hence a long.
		long userNr = byteDec.readUInt32(RFID_ISEO_BYTE_ORDER);

		String res = Long.toString(userNr);
		// --

		return res;
	}

	/**
	 * Converts SIMPly-BT invitation user ID to string format.
	 * 
	 * @param userId
	 *            SIMply-BT user ID to convert. Not {@code null}.
	 * 
	 * @return String encoded SIMPly-BT invitation user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	protected static String createInvitationUuidInfo(SbtUserUuid userId) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(userId);
		// --

		final UBytes data = userId.getData();

		// -- Encoding --
		String res = new String(data.toArray(), INVITATION_CHARSET);
		// --

		return res;
	}

	/**
	 * Converts user PIN string representation to SIMPly-BT user ID.
	 * 
	 * @param pin
	 *            User PIN string representation. Not {@code null} and not empty.
	 * 
	 * @return User PIN as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromPinDigits(String pin) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertStringNotEmpty(pin);
		// --

		final char[] input = pin.toCharArray();

		// Checked before mapping, so no more than 14 digits ever reach the 7-byte packing.
		if (input.length > PIN_MAX_CHARS) {
			throw new IllegalArgumentException("too long: " + input.length);
		}

		// -- Map input to indexes --
		byte[] inp = new byte[input.length];
		for (int i = 0; i < input.length; i++) {
			// 0xff marks "not found". Valid indices are 0..9, so the marker cannot clash with a
			// digit.
			inp[i] = (byte) 0xff;
			for (int j = 0; j < PIN_CHARS.length; j++) {
				if (PIN_CHARS[j] == input[i]) {
					inp[i] = (byte) j;
					break;
				}
			}

			if (inp[i] == (byte) 0xff) {
				throw new IllegalArgumentException("invalid character at index: " + i + " - '" + input[i] + "'");
			}
		}

		// -- Encoding --
		byte[] outp = new byte[PIN_USER_DATA_SIZE];
		// Unused leading bytes stay 0xff, so the decoder stops there.
		Arrays.fill(outp, PIN_UUID_PADDING_BYTE); // erase buffer

		// Packing runs backwards from the last digit and the last byte, two digits per byte. E.g.
		// "12345" gives FF FF FF FF F1 23 45, where the odd leading digit gets a 0xf high nibble.
		// "1234" gives FF FF FF FF FF 12 34.
		int inpIdx = inp.length - 1;

		for (int outpIdx = outp.length - 1; (outpIdx >= 0) && (inpIdx >= 0); outpIdx--) {

			byte l = inp[inpIdx--];
			byte h;

			if (inpIdx < 0) {
				// fill in case of odd number of digits
				h = 0x0f;
			} else {
				h = inp[inpIdx--];
			}

			// The low nibble holds the later digit and the high nibble the earlier one.
			outp[outpIdx] = (byte) (l | (h << 4));
		}

		return new SbtUserUuid(UBytes.createUnsafe(outp));
	}

	/**
	 * Converts ISEO user "number" string representation to SIMPly-BT user ID. RFID ISEO user IDs are given as character string.
	 * String parameter is parsed as decimal number. Accepted ranges are 0 .. 0xffffffff (unsigned 32 bit integer).
	 * 
	 * @param isn
	 *            ISEO user number string representation to convert. Not {@code null} and within valid integer range.
	 * 
	 * @return ISEO user number as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromRfidIseoNumber(String isn) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(isn);
		// --

		long value;
		try {
			// Long.parseLong accepts a leading sign and rejects empty text. The unsigned 32-bit
			// range is checked in the long overload, so "-1" or "4294967296" fail there.
			value = Long.parseLong(isn);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("invalid digit string", e);
		}

		return fromRfidIseoNumber(value);
	}

	/**
	 * Converts ISEO unsigned 32 bit integer number to SIMPly-BT user ID. RFID ISEO user IDs are really unsigned longs.
	 * 
	 * @param isn
	 *            ISEO unsigned 32 bit integer number to convert. Range 0 .. 0xffffffff.
	 * 
	 * @return ISEO user number as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromRfidIseoNumber(long isn) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertUInt32(isn);
		// --

		// -- Encoding --
		IByteArrEncoder byteEnc = new DefaultByteArrEncoder(SbtUserUuid.RFID_ISEO_USER_DATA_SIZE);

		// Exactly 4 bytes, in the byte order createRfidIseoUuidInfo reads with.
		byteEnc.addUInt32(isn, RFID_ISEO_BYTE_ORDER);

		return new SbtUserUuid(byteEnc.getUBytesArr());
	}

	/**
	 * Converts SIMPly-BT RFID Generic card identification to SIMPly-BT user ID.
	 * 
	 * @param uid
	 *            RFID Generic card identification used to create SIMPly-BT user ID. Not {@code null}.
	 * 
	 * @return RFID card identification as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */

	public static SbtUserUuid fromRfidGenericUid(SbtRfidUid uid) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(uid);
		// --

		ArgUtils.assertInRange(uid.getData().length(), RFID_GENERIC_USER_DATA_SIZE_MIN, RFID_GENERIC_USER_DATA_SIZE_MAX);

		// The generic RFID range equals the constructor bounds, so any UID passing the check above
		// is accepted. Its data is used as it is.
		return new SbtUserUuid(uid.getData());
	}

	/**
	 * Converts SIMPly-BT Fingerprint ID to SIMPly-BT user ID.
	 * 
	 * @param uuidStr
	 *            SIMPly-BT Fingerprint ID as hex string. Not {@code null} and has length of {@link #FINGERPRINT_USER_DATA_SIZE}.
	 * 
	 * @return Fingerprint ID as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromFingerprintUuidHexString(String uuidStr) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(uuidStr);
		// --

		byte[] inpData = HexStringUtils.hexStringToByteArr(uuidStr, FINGERPRINT_USER_DATA_SIZE);

		return new SbtUserUuid(UBytes.createUnsafe(inpData));
	}

	/**
	 * Converts SIMPly-BT Account ID to SIMPly-BT user ID.
	 * 
	 * @param uuidStr
	 *            SIMPly-BT Account ID as hex string. Not {@code null} and has length of {@link #ACCOUNT_USER_DATA_SIZE}.
	 * 
	 * @return Account ID as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromAcctUuidHexString(String uuidStr) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(uuidStr);
		// --

		byte[] inpData = HexStringUtils.hexStringToByteArr(uuidStr, ACCOUNT_USER_DATA_SIZE);

		return new SbtUserUuid(UBytes.createUnsafe(inpData));
	}

	/**
	 * Converts SIMPly-BT UUID hex string to SIMPly-BT user ID.
	 * 
	 * @param uuidHexStr
	 *            SIMPly-BT UUID as hex string. Not {@code null} and has length of {@link #BT_USER_DATA_SIZE}.
	 * 
	 * @return SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromBtUuidHexString(String uuidHexStr) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(uuidHexStr);
		// --

		byte[] inpData = HexStringUtils.hexStringToByteArr(uuidHexStr, BT_USER_DATA_SIZE);

		return new SbtUserUuid(UBytes.createUnsafe(inpData));
	}

	/**
	 * Converts SIMPly-BT invitation code to SIMPly-BT user ID.
	 * 
	 * @param invitationCode
	 *            SIMPly-BT invitation code to convert. Not {@code null}.
	 * 
	 * @return Invitation code as SIMPly-BT user ID. Never {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown in case if argument does not met preconditions.
	 */
	public static SbtUserUuid fromInvitationCode(SbtUserInvitationCode invitationCode) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(invitationCode);
		// --

		String userIdStr = invitationCode.getValue();
		// The limit counts UTF-8 bytes, not characters: 16 ASCII characters fit, but 9 two-byte
		// characters (18 bytes) do not. An empty code yields 0 bytes, which the constructor
		// rejects.
		byte[] inpData = userIdStr.getBytes(INVITATION_CHARSET);

		if (inpData.length > DATA_SIZE_MAX) {
			throw new IllegalArgumentException("i-code string too long: '" + invitationCode.getValue() + "'");
		}

		return new SbtUserUuid(UBytes.createUnsafe(inpData));
	}
}
