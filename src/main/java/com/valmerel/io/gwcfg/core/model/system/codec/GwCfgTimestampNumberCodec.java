/*
 * Converts GwCfgTimestamp to and from a JSON number: encoding yields the long second count, and
 * decoding builds a new timestamp from the number's long value.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonNumberCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonNumberCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

public class GwCfgTimestampNumberCodec
		extends AbstractGwCfgJsonNumberCodec<GwCfgTimestamp>
		implements IGwCfgJsonNumberCodec<GwCfgTimestamp>
{
	
	public GwCfgTimestampNumberCodec()
	{
		super();
	}
	
	@Override
	protected Number doEncode(GwCfgTimestamp value) throws CodecException
	{
		return value.getValue();
	}
	
	@Override
	protected GwCfgTimestamp doDecode(Number jsonNumber) throws CodecException
	{
		try
		{
			// For a Double, longValue drops the fraction, so 12.9 becomes 12 before the range
			// check.
			return new GwCfgTimestamp(jsonNumber.longValue());
		}
		catch (IllegalArgumentException e)
		{
			// Range failures from the constructor are rethrown as the codec's
			// InvalidInputException.
			throw new InvalidInputException(e);
		}
	}
	
}
