/*
 * Wraps a single GwCfgTimestamp as a JSON object with one numeric property, newTs; for example a
 * timestamp of 1000 puts 1000 under newTs. The value goes through GwCfgTimestampNumberCodec in
 * both directions, and decoding returns the timestamp itself rather than a request object.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

import java.util.Map;

public class GwCfgSysTimeSetRequestJsonObjectCodec
		extends AbstractGwCfgJsonObjectCodec<GwCfgTimestamp>
		implements IGwCfgJsonObjectCodec<GwCfgTimestamp>
{
	public static final String JPN_NEW_TS = "newTs";
	
	private final GwCfgTimestampNumberCodec _tsNumberCodec;
	
	public GwCfgSysTimeSetRequestJsonObjectCodec()
	{
		super();
		this._tsNumberCodec = new GwCfgTimestampNumberCodec();
	}
	
	@Override
	protected void doEncode(GwCfgTimestamp value, Map<String, Object> jsonRoot) throws CodecException
	{
		// The number codec turns the timestamp into its long second count.
		jsonRoot.put(JPN_NEW_TS, this._tsNumberCodec.encode(value));
	}
	
	@Override
	protected GwCfgTimestamp doDecode(Map<String, Object> jsonRoot) throws CodecException
	{
		GwCfgTimestamp newTs = doDecodeMandatoryNumberValue(jsonRoot, JPN_NEW_TS, this._tsNumberCodec);
		
		return newTs;
	}
	
}
