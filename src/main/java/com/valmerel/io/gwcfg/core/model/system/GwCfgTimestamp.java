/*
 * Holds a count of seconds that the constructor limits to the unsigned 32-bit range, 0 to
 * 4294967295, and converts it to and from java.util.Date through DateTimeUtils. Ordering compares
 * the raw second counts.
 */
package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;

import java.util.Date;

/**
 * Wrapper for an unsigned 32 bit timestamp value, expressed in seconds.
 */
public class GwCfgTimestamp
		extends AbstractSimplePojo
		implements Comparable<GwCfgTimestamp>
{
	private final long _value;
	
	public GwCfgTimestamp(long value) throws IllegalArgumentException
	{
		super();
		ArgUtils.assertUInt32(value);
		this._value = value;
	}
	
	public long getValue()
	{
		return (this._value);
	}
	
	public Date toDate()
	{
		return DateTimeUtils.timestampSecondsToDate(this._value);
	}
	
	@Override
	public String toString()
	{
		return Long.toString(this._value);
	}
	
	@Override
	public int compareTo(GwCfgTimestamp o)
	{
		// A null argument ranks below any instance instead of causing a NullPointerException.
		if (o == null)
		{
			return 1;
		}
		return Long.compare(this._value, o._value);
	}
	
	
	public static GwCfgTimestamp fromDate(Date date) throws IllegalArgumentException
	{
		// A date whose second count falls outside the unsigned 32-bit range makes the constructor
		// throw IllegalArgumentException.
		long value = DateTimeUtils.getDateTimestampSeconds(date);
		return new GwCfgTimestamp(value);
	}
	
}
