/*
 * Wraps a GwCfgClientEpIdentity as an endpoint address tagged with the type "GwCfg". It displays
 * as that type, a colon and the identity's string form.
 */
package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

public class GwCfgClientEpAddress extends AbstractEpAddress<GwCfgClientEpIdentity> implements IEpAddress {

	public static final String EP_TYPE = "GwCfg";
	
	public GwCfgClientEpAddress(GwCfgClientEpIdentity details) throws IllegalArgumentException {
		super(EP_TYPE, details);
	}

	@Override
	public String toDisplayableString() {
		return EP_TYPE + ":" + details;
	}
	
}
