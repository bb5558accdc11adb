/*
 * Converts between a users read response that holds SbtUser objects and one that holds raw TLV
 * entries. Encoding passes each user, in order, through the injected user TLV codec. Decoding asks
 * that same codec whether it can handle each entry, keeps the users it decodes and counts the
 * other entries as skipped. The remaining count is copied unchanged in both directions. The
 * no-argument constructor uses SbtUserDataTlvCodec.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

import java.util.ArrayList;
import java.util.List;

public class SbtUsersReadResponseTlvCodec
	implements ISbtUsersReadResponseTlvDecoder,
		ISimpleCodec<SbtUsersReadResponse, SbtUsersReadTlvResponse> {
	
	// users
	protected final ISbtModelTlvCodec<SbtUser> userTlvCodec;
	
	public SbtUsersReadResponseTlvCodec() {
		this(new SbtUserDataTlvCodec());
	}
	
	public SbtUsersReadResponseTlvCodec(ISbtModelTlvCodec<SbtUser> userTlvCodec)
		throws IllegalArgumentException {
		// Rejecting null here means encode and decode never need to check the codec before using
		// it.
		ArgUtils.assertNotNull(userTlvCodec);
		
		this.userTlvCodec = userTlvCodec;
	}
	
	//======
	// ISimpleCodec
	//======
	
	@Override
	public SbtUsersReadTlvResponse encode(SbtUsersReadResponse response)
		throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(response);
		
		try {
			// Runtime failures that escape doEncode are wrapped as a CodecException. Failures for
			// a single entry are already reported with their index.
			return doEncode(response);
		} catch (RuntimeException exc) {
			throw new CodecException("internal encoding error", exc);
		}
	}
	
	protected SbtUsersReadTlvResponse doEncode(SbtUsersReadResponse response)
		throws CodecException {
		SbtUser[] users = response.getUsers();
		
		int remainingCnt = response.getRemaining();
		
		// Exactly one TLV is produced per user at the same index. Encoding never skips an entry.
		SbtTlv[] tlvEntries = new SbtTlv[users.length];
		
		for (int ii = 0; ii < users.length; ii++) {
			try {
				// A failure at any index aborts the whole response, and the message names that
				// index.
				tlvEntries[ii] = userTlvCodec.encode(users[ii]);
			} catch (RuntimeException exc) {
				throw new InvalidInputException("failed to encode entry at index: " + ii +
					" - " + exc.getMessage(),
					exc);
			} catch (CodecException exc) {
				throw new InvalidInputException("failed to encode entry at index: " + ii +
					" - " + exc.getMessage(),
					exc);
			}
		}
		
		SbtUsersReadTlvResponse tlvResponse = new SbtUsersReadTlvResponse(
			tlvEntries,
			remainingCnt);
		
		return tlvResponse;
	}
	
	//======
	// ISbtUsersReadResponseTlvDecoder
	//======
	
	@Override
	public SbtUsersReadResponse decode(SbtUsersReadTlvResponse response)
		throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(response);
		
		try {
			// Runtime failures outside the per-entry handling become a CodecException, matching
			// the behaviour of encode.
			return doDecode(response);
		} catch (RuntimeException exc) {
			throw new CodecException("internal decoding error", exc);
		}
	}
	
	// entries that the user codec cannot decode are skipped and counted
	protected SbtUsersReadResponse doDecode(SbtUsersReadTlvResponse tlvResponse)
		throws CodecException {
		SbtTlv[] tlvs = tlvResponse.getTlvEntries();
		
		// Counts entries the user codec declines through canDecode. For example, 5 TLVs with 2
		// undecodable ones give 3 users and a skip count of 2.
		int skipCnt = 0;
		
		SbtUser[] users;
		
		// An empty input gives an empty user array and a skip count of 0.
		if (tlvs.length == 0) {
			users = new SbtUser[0];
		} else {
			List<SbtUser> foundUsers = new ArrayList<>(tlvs.length);
			
			for (int ii = 0; ii < tlvs.length; ii++) {
				try {
					SbtUser user = doDecodeUserDataTlv(tlvs[ii]);
					
					// A null user means the entry is unsupported, not broken, so decoding
					// continues.
					if (null == user) {
						++skipCnt;
					} else {
						foundUsers.add(user);
					}
				} catch (RuntimeException exc) {
					// An entry that is accepted but fails to decode aborts the whole response, and
					// the message names its index.
					throw new InvalidInputException("failed to decode entry at index: " + ii +
						" - " + exc.getMessage(),
						exc);
				} catch (CodecException exc) {
					throw new InvalidInputException("failed to decode entry at index: " + ii +
						" - " + exc.getMessage(),
						exc);
				}
			}
			
			users = foundUsers.toArray(new SbtUser[foundUsers.size()]);
		}
		
		// The skip count is derived here, while the remaining count is copied from the TLV
		// response.
		SbtUsersReadResponse response = new SbtUsersReadResponse(
			users,
			skipCnt,
			tlvResponse.getRemaining());
		
		return response;
	}
	
	protected SbtUser doDecodeUserDataTlv(SbtTlv tlv)
		throws CodecException {
		ArgUtils.assertNotNull(tlv);
		
		// Entries that fail canDecode return null instead of throwing; doDecode relies on this to
		// count skipped entries.
		if (userTlvCodec.canDecode(tlv)) {
			return userTlvCodec.decode(tlv);
		}
		
		return null;
	}
	
}
