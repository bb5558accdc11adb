/*
 * Maps GwCfgSysTimeInfo to and from a JSON object with two timestamps, nowTs and uptimeTs, and a
 * time-zone short name. Both timestamps pass through a GwCfgTimestampNumberCodec, so they appear
 * as plain numbers of seconds, while the time-zone name is copied as a string. Decoding treats all
 * three properties as mandatory before calling the constructor.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysTimeInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

import java.util.Map;

public class GwCfgSysTimeInfoJsonObjectCodec
		extends AbstractGwCfgJsonObjectCodec<GwCfgSysTimeInfo>
		implements IGwCfgJsonObjectCodec<GwCfgSysTimeInfo>
{
	public static final String JPN_NOW_TS = "nowTs";
	public static final String JPN_TZ_SHORT_NAME = "tzShortName";
	public static final String JPN_UPTIME_TS = "uptimeTs";
	
	/**
	 * One number codec instance serves both timestamp fields in both directions.
	 */
	private final GwCfgTimestampNumberCodec _tsNumberCodec;
	
	public GwCfgSysTimeInfoJsonObjectCodec()
	{
		super();
		this._tsNumberCodec = new GwCfgTimestampNumberCodec();
	}
	
	@Override
	protected void doEncode(GwCfgSysTimeInfo value, Map<String, Object> jsonRoot) throws CodecException
	{
		jsonRoot.put(JPN_NOW_TS, this._tsNumberCodec.encode(value.getNowTs()));
		jsonRoot.put(JPN_TZ_SHORT_NAME, value.getTzShortName());
		jsonRoot.put(JPN_UPTIME_TS, this._tsNumberCodec.encode(value.getUptimeTs()));
	}
	
	@Override
	protected GwCfgSysTimeInfo doDecode(Map<String, Object> jsonRoot) throws CodecException
	{
		// Decoding through the number codec means a value outside the unsigned 32-bit range fails
		// as InvalidInputException rather than IllegalArgumentException.
		GwCfgTimestamp nowTs = doDecodeMandatoryNumberValue(jsonRoot, JPN_NOW_TS, this._tsNumberCodec);
		String tzShortName = doDecodeMandatoryString(jsonRoot, JPN_TZ_SHORT_NAME);
		GwCfgTimestamp uptimeTs = doDecodeMandatoryNumberValue(jsonRoot, JPN_UPTIME_TS, this._tsNumberCodec);
		
		return (new GwCfgSysTimeInfo(nowTs, tzShortName, uptimeTs));
	}
	
}
