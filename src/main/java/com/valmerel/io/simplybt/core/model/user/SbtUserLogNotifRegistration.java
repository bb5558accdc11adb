/*
 * Pairs a user ID with a log notification slot index. Both are required and final, and the
 * constructor rejects user IDs whose type value is anything other than 1.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

public class SbtUserLogNotifRegistration extends AbstractSimplePojo {
	
	private final SbtUserId userId;
	private final SbtLogNotifSlotIdx logNotifSlotIdx;
	
	/**
	 * Both null checks run before the type check, so userId.getType() is never reached with a null
	 * userId.
	 */
	public SbtUserLogNotifRegistration(SbtUserId userId, SbtLogNotifSlotIdx logNotifSlotIdx) throws IllegalArgumentException {
		ArgUtils.assertNotNull(userId);
		ArgUtils.assertNotNull(logNotifSlotIdx);
		
		// only user type value 1 is accepted
		if (userId.getType().getValue() != 1) {
			throw new IllegalArgumentException("invalid user ID, unsupported user type: " + userId.getType());
		}
		
		this.userId = userId;
		this.logNotifSlotIdx = logNotifSlotIdx;
	}
	
	public SbtUserId getUserId() {
		return this.userId;
	}
	
	public SbtLogNotifSlotIdx getLogNotifSlotIdx() {
		return this.logNotifSlotIdx;
	}

}
