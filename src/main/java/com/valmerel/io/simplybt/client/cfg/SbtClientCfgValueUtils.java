/*
 * Checks a proposed new value for a configuration parameter against that parameter's description
 * before it is written. validateNewParamValue first requires the new value's type to equal the
 * type of the current value, then applies a check chosen by the type code: inclusive int or long
 * range, equal string data size, or membership in the picker list. Last it checks the writable and
 * locked flags, each of which can be switched off through its setter; both checks are on by
 * default.
 */
package com.valmerel.io.simplybt.client.cfg;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;

public class SbtClientCfgValueUtils
{
	/**
	 * Setting either flag to false skips the matching check at the end of validateNewParamValue,
	 * so read-only or locked parameters then pass.
	 */
	protected boolean assertParameterWritable = true;
	protected boolean assertParameterUnlocked = true;

	public boolean isAssertParameterWritable()
	{
		return this.assertParameterWritable;
	}
	
	public void setAssertParameterWritable(boolean assertParameterWritable)
	{
		this.assertParameterWritable = assertParameterWritable;
	}
	
	public boolean isAssertParameterUnlocked()
	{
		return this.assertParameterUnlocked;
	}
	
	public void setAssertParameterUnlocked(boolean assertParameterUnlocked)
	{
		this.assertParameterUnlocked = assertParameterUnlocked;
	}
	

	public void validateNewParamValue(SbtCfgParamInfo paramInfo, SbtCfgParamTypedValue newValue)
			throws IllegalArgumentException, SbtClientCfgParamException
	{
		ArgUtils.assertNotNull(paramInfo);
		ArgUtils.assertNotNull(newValue);
		
		SbtCfgParamKey paramKey = paramInfo.getKey();
		SbtCfgParamTypedValue currentValue = paramInfo.getCurrentValue();
		// The expected type comes from the parameter's current value, which is also the reference
		// for the data size check below.
		SbtCfgParamType type = currentValue.getType();
		if (type.equals(newValue.getType()) == false)
		{
			throw new SbtClientCfgParamTypeMismatchException(paramKey);
		}
		// Validate the new value w.r.t. the parameter type and value range
		switch (type.getValue())
		{
			// Type codes not listed in this switch get no value check, only the flag checks that
			// follow.
			case 1:
			case 2:
			case 7:
			case 8:
				assertInIntRange(paramInfo, newValue);
				break;
			case 3:
			case 9:
				assertInLongRange(paramInfo, newValue);
				break;
			// These codes need the new string to have the same data size as the current one; for
			// example a current size of 16 and a new size of 12 throws with "data size mismatch -
			// exp: 16, got: 12".
			case 5:
			case 6:
			{
				int currentDataSize = currentValue.getValueAsCfgString().getDataSize();
				int nwValueDataSize = newValue.getValueAsCfgString().getDataSize();
				if (currentDataSize != nwValueDataSize)
				{
					throw new SbtClientCfgParamInvalidValueException(paramKey,
							"data size mismatch - exp: " + currentDataSize + ", got: " + nwValueDataSize);
				}
				break;
			}
			case 10:
			case 11:
			case 12:
				assertValidPickerValue(paramInfo, newValue);
				break;
		}
		// Check parameter flags
		SbtCfgParamFlags flags = paramInfo.getFlags();
		// Flags are checked only after the value, so a read-only parameter given a bad value
		// reports the value error first.
		if (this.assertParameterWritable && flags.isWritable() == false)
		{
			throw new SbtClientCfgParamWriteNotPermittedException(paramKey, "read-only parameter");
		}
		if (this.assertParameterUnlocked && flags.isLocked())
		{
			throw new SbtClientCfgParamWriteNotPermittedException(paramKey, "parameter LOCKED");
		}
	}
	
	/**
	 * Bounds are inclusive: with range [0, 100], 100 passes and 101 throws. A parameter without a
	 * value range accepts any int.
	 */
	private void assertInIntRange(SbtCfgParamInfo paramInfo, SbtCfgParamTypedValue newValue)
			throws SbtClientCfgParamInvalidValueException
	{
		// If there is no explicit value range, bail out
		if (paramInfo.hasValueRange() == false)
		{
			return;
		}
		SbtCfgParamValueRange valueRange = paramInfo.getValueRange();
		int expMin = valueRange.getMinValue().getValueAsInt();
		int expMax = valueRange.getMaxValue().getValueAsInt();
		int nwValue = newValue.getValueAsInt();
		if (nwValue < expMin || nwValue > expMax)
		{
			throw new SbtClientCfgParamInvalidValueException(paramInfo.getKey(),
					"value (" + nwValue + ") out of range [" + expMin + ", " + expMax + "]");
		}
	}
	
	/**
	 * Same as the int check but with long bounds, used for codes 3 and 9.
	 */
	private void assertInLongRange(SbtCfgParamInfo paramInfo, SbtCfgParamTypedValue newValue)
			throws SbtClientCfgParamInvalidValueException
	{
		// If there is no explicit value range, bail out
		if (paramInfo.hasValueRange() == false)
		{
			return;
		}
		SbtCfgParamValueRange valueRange = paramInfo.getValueRange();
		long expMin = valueRange.getMinValue().getValueAsLong();
		long expMax = valueRange.getMaxValue().getValueAsLong();
		long nwValue = newValue.getValueAsLong();
		if (nwValue < expMin || nwValue > expMax)
		{
			throw new SbtClientCfgParamInvalidValueException(paramInfo.getKey(),
					"value (" + nwValue + ") out of range [" + expMin + ", " + expMax + "]");
		}
	}
	
	/**
	 * Linear search using SbtCfgParamTypedValue.equals; an empty picker list rejects every value.
	 */
	private void assertValidPickerValue(SbtCfgParamInfo paramInfo, SbtCfgParamTypedValue newValue)
			throws SbtClientCfgParamInvalidValueException
	{
		for (SbtCfgParamTypedValue allowedValue : paramInfo.getPickerValues().getValues())
		{
			if (newValue.equals(allowedValue))
			{
				// Found
				return;
			}
		}
		throw new SbtClientCfgParamInvalidValueException(paramInfo.getKey(), "not a valid picker value");
	}
	
}
