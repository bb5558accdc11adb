package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for TLV encoding/decoding of SIMPly-BT user PIN changing request.
 */
public class SbtUserChangePinRequestTlvCodec extends AbstractSimpleDataCodecSupport
		implements ISbtModelTlvCodec<SbtUserChangePinRequest> {
	protected final ISbtTlvArrayCodec tlvArrayCodec;
	protected final ISimpleDataCodec<SbtUserExtraPin> extraPinCodec;

	public SbtUserChangePinRequestTlvCodec() {
		this.tlvArrayCodec = new SbtTlvArrayCodec();
		this.extraPinCodec = new SbtUserExtraPinBcdCodec();
	}

	@Override
	public SbtTlv encode(SbtUserChangePinRequest decoded) throws IllegalArgumentException, CodecException {
		// -- Preconditions --
		ArgUtils.assertNotNull(decoded);

		try {
			// The tag is resolved first, so an unsupported user type fails before any PIN is
			// encoded.
			final int tag = doEncodeUserTlvTag(decoded.getId().getType());
			final SbtTlv[] innerTLVs = doEncodeUserIdTlvValue(decoded);

			final UBytes value = UBytes.create(tlvArrayCodec.encode(innerTLVs));

			return new SbtTlv(tag, value);

		} catch (RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
	}

	/**
	 * Converts user ID type to TLV tag.
	 * 
	 * @param type
	 *            User type. Not {@code null}.
	 * 
	 * @return TLV tag correspondent to specified user type.
	 * 
	 * @throws InvalidInputException
	 *             User type is not supported.
	 */
	protected int doEncodeUserTlvTag(SbtUserType type) throws InvalidInputException {
		// Must agree with doDecodeUserIdTlvTag and canDecode: only user type value 1 maps to tag
		// 0x11.
		if (type.getValue() == 1) { // Bluetooth user type
			return 0x11; // Bluetooth user TLV tag
		} else {
			throw new InvalidInputException("unsupported user ID type: " + type);
		}
	}

	/**
	 * Converts user ID and extra PIN code to TLV which will be used in protocol command.
	 * 
	 * @param decoded
	 *            PIN changing request. Not {@code null}.
	 * 
	 * @return User TLV with value. Never {@code null}.
	 * 
	 * @throws CodecException
	 *             Any codec error.
	 */
	protected SbtTlv[] doEncodeUserIdTlvValue(SbtUserChangePinRequest decoded) throws CodecException {

		// Inner TLVs are written in the order UUID, old PIN, new PIN. The decoder here matches
		// them by tag, not by position.
		List<SbtTlv> res = new ArrayList<SbtTlv>();

		SbtUserId userId = decoded.getId();
		// UUID
		res.add(new SbtTlv(0x01, userId.getUuid().getData()));
		// PIN old
		UBytes bytes = UBytes.createUnsafe(extraPinCodec.encode(decoded.getExtraPinOld()));
		// The old PIN goes under 0x06 and the new PIN under 0x05. doDecodeTlvValue maps the tags
		// the same way, so exchanging them here would exchange the PINs on decode.
		res.add(new SbtTlv(0x06, bytes));
		// PIN new
		bytes = UBytes.createUnsafe(extraPinCodec.encode(decoded.getExtraPinNew()));
		res.add(new SbtTlv(0x05, bytes));

		return res.toArray(new SbtTlv[res.size()]);
	}

	@Override
	public SbtUserChangePinRequest decode(SbtTlv encoded) throws IllegalArgumentException, CodecException {
		// -- Preconditions --
		ArgUtils.assertNotNull(encoded);

		// Decoded outside the try, so an unknown tag fails with its own message rather than the
		// "invalid value" wrapper.
		SbtUserType userType = doDecodeUserIdTlvTag(encoded.getTag());

		SbtUserId.Builder userIdBuilder = new SbtUserId.Builder();
		userIdBuilder.setType(userType);

		SbtUserChangePinRequest.Builder builder = new SbtUserChangePinRequest.Builder();

		try {
			// Fills both builders from the inner TLVs. CodecException from here and
			// IllegalStateException from either build call are reported as InvalidInputException.
			doDecodeTlvValue(encoded.getValue(), userIdBuilder, builder);

			// push what we collected so far
			builder.setId(userIdBuilder.build());

			return builder.build();

		} catch (CodecException | IllegalStateException e) {
			throw new InvalidInputException("invalid value - " + e.getMessage(), e);
		}
	}

	@Override
	public boolean canDecode(SbtTlv encoded) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(encoded);

		// Accepts only the Bluetooth user tag; keep it in step with doEncodeUserTlvTag and
		// doDecodeUserIdTlvTag.
		return 0x11 == encoded.getTag();
	}

	/**
	 * Returns user type by TLV tag. It is possible to map these items, because in protocol user object TLV tag is connected to
	 * specific user ID type.
	 * 
	 * @param tag
	 *            User TLV tag to decode.
	 * 
	 * @return User type correspondent to specified user TLV.
	 * 
	 * @throws InvalidInputException
	 *             User type is not supported.
	 */
	protected SbtUserType doDecodeUserIdTlvTag(int tag) throws InvalidInputException {

		switch (tag) {
		case 0x11: // Bluetooth user TLV tag
			return SbtUserType.BLUETOOTH;
		default:
			throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tag));
		}
	}

	/**
	 * Decodes TLV Value.
	 * 
	 * @param buf
	 *            User TLV value.
	 * @param userId
	 *            User object, which should be filled by ID TLVs.
	 * @param signal
	 *            PIN changing request, which should be filled by extra PIN TLVs.
	 * @throws CodecException
	 *             Any codec error.
	 */
	protected void doDecodeTlvValue(UBytes buf, SbtUserId.Builder userId, SbtUserChangePinRequest.Builder signal)
			throws CodecException {
		// A malformed array fails here, outside the per-element wrapper, so its error carries no
		// tag or index.
		SbtTlv[] tlvArr = tlvArrayCodec.decode(buf);

		for (int e = 0; e < tlvArr.length; e++) {
			SbtTlv tlv = tlvArr[e];

			try {
				switch (tlv.getTag()) {
				case 0x01: // UUID
					// The constructor's 1..16 byte check applies; a UUID outside it is reported
					// with its tag and index.
					userId.setUuid(new SbtUserUuid(tlv.getValue()));
					break;
				case 0x05: // PIN new
					signal.setExtraPinNew(extraPinCodec.decode(tlv.getValue()));
					break;
				case 0x06: // PIN old
					signal.setExtraPinOld(extraPinCodec.decode(tlv.getValue()));
					break;

				// Unknown inner tags are skipped, and a repeated tag calls the setter again.
				default:
					break;
				}

			} catch (CodecException | RuntimeException te) {
				throw new InvalidInputException("failed to decode element, tag: "
						+ HexStringUtils.uint8ToHexString(tlv.getTag()) + ", index: " + e, te);
			}
		}

	}

}
