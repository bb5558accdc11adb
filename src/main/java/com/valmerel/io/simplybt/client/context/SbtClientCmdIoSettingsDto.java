/*
 * Holds the three command timeouts, in milliseconds, one per ESbtCmdTimeoutLevel, starting from
 * 1000, 5000 and 20000 ms. Setters validate each value, doApply copies all three from another
 * instance, and getCmdTimeout maps a level to its value.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.iclc.model.core.dto.AbstractDto;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;

public class SbtClientCmdIoSettingsDto extends AbstractDto<SbtClientCmdIoSettingsDto>
{
	public static final int DEFAULT_SHORT_CMD_TIMEOUT = 1000; // 1 sec 
	public static final int DEFAULT_NORMAL_CMD_TIMEOUT = 5000;  // 5 sec
	public static final int DEFAULT_LONG_CMD_TIMEOUT = 20000; // 20 sec
	

	/*==============================================
	 | FIELDS
	 ==============================================*/
	private int shortCmdTimeout = DEFAULT_SHORT_CMD_TIMEOUT;
	private int normalCmdTimeout = DEFAULT_NORMAL_CMD_TIMEOUT;
	private int longCmdTimeout = DEFAULT_LONG_CMD_TIMEOUT;
	
	/*==============================================
	 | AbstractDto METHODS : doApply
	 ==============================================*/
	@Override
	protected void doApply(SbtClientCmdIoSettingsDto anotherInstance)
	{
		// Copies the fields directly without the setter checks; the private fields are written
		// only by the validating setters, by this method, or by the defaults.
		this.shortCmdTimeout = anotherInstance.shortCmdTimeout;
		this.normalCmdTimeout = anotherInstance.normalCmdTimeout;
		this.longCmdTimeout = anotherInstance.longCmdTimeout;
	}

	/*==============================================
	 | ACCESSORS
	 ==============================================*/
	public int getShortCmdTimeout()
	{
		return shortCmdTimeout;
	}

	public void setShortCmdTimeout(int shortCmdTimeout) throws IllegalArgumentException
	{
		// A value that ArgUtils.assertUInt rejects leaves the current timeout unchanged, because
		// the assignment below is never reached.
		ArgUtils.assertUInt(shortCmdTimeout);
		this.shortCmdTimeout = shortCmdTimeout;
	}

	public int getNormalCmdTimeout()
	{
		return normalCmdTimeout;
	}

	public void setNormalCmdTimeout(int normalCmdTimeout) throws IllegalArgumentException
	{
		ArgUtils.assertUInt(normalCmdTimeout);
		this.normalCmdTimeout = normalCmdTimeout;
	}

	public int getLongCmdTimeout()
	{
		return longCmdTimeout;
	}

	public void setLongCmdTimeout(int longCmdTimeout) throws IllegalArgumentException
	{
		ArgUtils.assertUInt(longCmdTimeout);
		this.longCmdTimeout = longCmdTimeout;
	}

	public int getCmdTimeout(ESbtCmdTimeoutLevel timeoutLevel) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull(timeoutLevel);
		// With untouched defaults, SHORT yields 1000, NORMAL 5000 and LONG 20000; once a setter
		// has changed a level, its new value is returned instead.
		switch(timeoutLevel)
		{
		case SHORT:
			return getShortCmdTimeout();
		case NORMAL:
			return getNormalCmdTimeout();
		case LONG:
			return getLongCmdTimeout();
		default:
			// Reachable only if ESbtCmdTimeoutLevel has a constant other than these three.
			throw new IllegalArgumentException("unsupported timeout class: "+timeoutLevel);
		}
	}
	
}
