/*
 * Immutable snapshot of the gateway clock: the current timestamp, the time zone short name and the
 * uptime timestamp, as the get-time and set-time specs answer.
 */
package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * The gateway's current time, its time zone short name and its uptime, both times in seconds.
 */
public class GwCfgSysTimeInfo
		extends AbstractSimplePojo
{
	private final GwCfgTimestamp _nowTs;
	private final String _tzShortName;
	private final GwCfgTimestamp _uptimeTs;
	
	/**
	 * All three values are mandatory; null is rejected with IllegalArgumentException.
	 */
	public GwCfgSysTimeInfo(GwCfgTimestamp nowTs, String tzShortName, GwCfgTimestamp uptimeTs) throws IllegalArgumentException
	{
		super();
		// All three are checked in argument order before any assignment, so the first null
		// argument decides the failure.
		ArgUtils.assertNotNull(nowTs);
		ArgUtils.assertNotNull(tzShortName);
		ArgUtils.assertNotNull(uptimeTs);
		this._nowTs = nowTs;
		this._tzShortName = tzShortName;
		this._uptimeTs = uptimeTs;
	}
	
	public GwCfgTimestamp getNowTs()
	{
		return (this._nowTs);
	}
	
	public String getTzShortName()
	{
		return (this._tzShortName);
	}
	
	public GwCfgTimestamp getUptimeTs()
	{
		return (this._uptimeTs);
	}
	
}
