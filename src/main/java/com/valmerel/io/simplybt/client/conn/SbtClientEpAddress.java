/*
 * Addresses an endpoint of type "SBT" built from an endpoint identity; its displayable form joins
 * that type, a colon and the inherited details value.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

public class SbtClientEpAddress extends AbstractEpAddress<SbtClientEpIdentity> implements IEpAddress {
	
	public static final String EP_TYPE = "SBT";
	
	public SbtClientEpAddress(SbtClientEpIdentity details) throws IllegalArgumentException {
		super(EP_TYPE, details);
	}

	@Override
	public String toDisplayableString() {
		return EP_TYPE + ":" + details;
	}
	

}
