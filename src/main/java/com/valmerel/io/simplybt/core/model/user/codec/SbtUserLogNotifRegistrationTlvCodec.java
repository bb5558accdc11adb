/*
 * Converts a user log-notification registration to and from one TLV with tag 27 (0x1B) whose value
 * is an array of sub-TLVs. Tag 0 holds the one-byte user sub-type, tag 1 the user UUID bytes, and
 * tag 11 the log-notification slot index. Encoding builds the three sub-TLVs, joins them with the
 * shared array codec and wraps them in the outer tag. Decoding checks the outer tag and splits the
 * value with that same array codec. It then dispatches each sub-TLV on its tag, ignores other tags
 * and rejects the entry if any of the three is absent. Decoded users are always given type
 * BLUETOOTH, because no sub-TLV carries the type.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.log.codec.SbtLogNotifSlotIdxCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class SbtUserLogNotifRegistrationTlvCodec extends AbstractSimpleDataCodecSupport
	implements ISbtModelTlvCodec<SbtUserLogNotifRegistration> {
	
	// sub-TLVs
	protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
	
	// codecs
	protected final ISimpleDataCodec<SbtUserSubType> subTypeCodec = new SbtUserSubTypeCodec();
	/**
	 * Used in both directions for the value of sub-TLV 11, so the encoder and decoder agree on its
	 * byte layout.
	 */
	protected final ISimpleDataCodec<SbtLogNotifSlotIdx> logNotifSlotIdxCodec = new SbtLogNotifSlotIdxCodec();
	
	//======
	// ISbtModelTlvEncoder
	//======
	
	@Override
	public SbtTlv encode(SbtUserLogNotifRegistration model) throws IllegalArgumentException, CodecException {
		// This check runs before the try block, so a null model surfaces as the argument error
		// rather than being wrapped in a CodecException.
		ArgUtils.assertNotNull(model);
		
		try {
			SbtUserId userId = model.getUserId();
			
			SbtTlv userIdUuidTlv, userIdSubTypeTlv, logNotifSlotIdxTlv;
			
			// tag 0x01: user UUID
			userIdUuidTlv = new SbtTlv(
				1,
				userId.getUuid().getData());
			
			// A user id without a sub-type is written as BT_SMARTPHONE, so decoding the result
			// yields a user id that does have a sub-type.
			SbtUserSubType subType = userId.hasSubType() ?
				userId.getSubType() : SbtUserSubType.BT_SMARTPHONE /* default */;
			
			// tag 0x00: user sub-type
			userIdSubTypeTlv = new SbtTlv(
				0,
				UBytes.createUnsafe(subTypeCodec.encode(subType)));
			
			// EXT - log notif registration, tag 0x0B: slot index
			SbtLogNotifSlotIdx logNotifSlotIdx = model.getLogNotifSlotIdx();
			logNotifSlotIdxTlv = new SbtTlv(
				11,
				UBytes.createUnsafe(logNotifSlotIdxCodec.encode(logNotifSlotIdx)));
			
			// The array order fixes the wire order as tags 0, 1 and 11. The decoder dispatches on
			// the tag, so it does not depend on this order.
			SbtTlv[] userTlvs = new SbtTlv[] { userIdSubTypeTlv, userIdUuidTlv, logNotifSlotIdxTlv };
			
			UBytes userTlvsBytes = UBytes.create(tlvArrayCodec.encode(userTlvs));
			
			// tag 0x1B: user entry
			return new SbtTlv(
				27,
				userTlvsBytes);
		} catch (RuntimeException exc) {
			// Runtime failures become a CodecException, for example a NullPointerException from a
			// model whose user id is null.
			throw new CodecException("internal encoding error", exc);
		}
	}
	
	//======
	// ISbtModelTlvDecoder
	//======
	
	@Override
	public boolean canDecode(SbtTlv tlv) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlv);
		// Only the outer tag is tested here, so a tag-27 TLV with broken content passes this check
		// and fails later in decode.
		return 27 == tlv.getTag();
	}
	
	@Override
	public SbtUserLogNotifRegistration decode(SbtTlv tlv) throws IllegalArgumentException,
		CodecException {
		ArgUtils.assertNotNull(tlv);
		
		// check if current entry is really a user log notif registration entry
		if (tlv.getTag() != 27) {
			// A wrong outer tag is reported directly, without the "invalid value" prefix used for
			// problems inside the value.
			throw new InvalidInputException("unsupported tag: " +
				HexStringUtils.uint8ToHexString(tlv.getTag()));
		}
		
		try {
			return doDecodeTlvValue(tlv.getValue());
		} catch (CodecException | IllegalStateException exc) {
			// Value failures, including a missing mandatory sub-TLV, are rethrown with the prefix
			// "invalid value - " and keep the original as their cause.
			throw new InvalidInputException("invalid value - " + exc.getMessage(), exc);
		}
	}
	
	//======
	// Protected helpers
	//======
	
	protected SbtUserLogNotifRegistration doDecodeTlvValue(UBytes value) throws CodecException {
		SbtTlv[] userSubTlvs = tlvArrayCodec.decode(value);
		
		// Null means the sub-TLV has not been seen yet; the checks after the loop rely on this. If
		// a tag appears twice, the later value wins.
		SbtUserUuid userIdUuid = null;
		SbtUserSubType userIdSubType = null;
		// EXT - log notif registration
		SbtLogNotifSlotIdx logNotifSlotIdx = null;
		
		// For example, sub-TLVs tagged 1, 0, 5, 11 set the UUID, sub-type and slot index, and tag
		// 5 is skipped. The index ii is used only in error messages.
		for (int ii = 0 ; ii < userSubTlvs.length; ii++) {
			SbtTlv subTlv = userSubTlvs[ii];
			
			try {
				switch (subTlv.getTag()) {
					case 0:
						userIdSubType = subTypeCodec.decode(subTlv.getValue());
					break;
					
					case 1:
						userIdUuid = new SbtUserUuid(subTlv.getValue());
					break;
					
					// EXT - log notif registration
					case 11:
						logNotifSlotIdx = logNotifSlotIdxCodec.decode(subTlv.getValue());
					break;
					
					default:
						// ignore unknown/unsupported TLVs
					break;
				}
			} catch (CodecException | RuntimeException exc) {
				// The error names the failing tag and its position in the array, and wraps both
				// codec and runtime failures.
				throw new InvalidInputException("failed to decode element, " +
					"tag: " + HexStringUtils.uint8ToHexString(subTlv.getTag()) + ", " +
					"index: " + ii,
					exc);
			}
		}
		
		// The checks run in the order UUID, sub-type, slot index, so only the first missing tag is
		// reported.
		if (null == userIdUuid) {
			throw new InvalidInputException("mandatory sub-TLV missing: " +
				HexStringUtils.uint8ToHexString(1));
		}
		
		if (null == userIdSubType) {
			throw new InvalidInputException("mandatory sub-TLV missing: " +
				HexStringUtils.uint8ToHexString(0));
		}
		
		// check Ext TLVs
		if (null == logNotifSlotIdx) {
			throw new InvalidInputException("mandatory sub-TLV missing: " +
				HexStringUtils.uint8ToHexString(11));
		}
		
		SbtUserId userId = new SbtUserId.Builder()
			.setType(SbtUserType.BLUETOOTH)
			.setSubType(userIdSubType)
			.setUuid(userIdUuid)
			.build();
		
		return new SbtUserLogNotifRegistration(userId, logNotifSlotIdx);
	}
	
}
