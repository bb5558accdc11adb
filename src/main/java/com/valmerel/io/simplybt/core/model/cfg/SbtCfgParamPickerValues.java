package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Provides access to available configuration parameter picker values.
 */
public class SbtCfgParamPickerValues extends AbstractComplexPojo
{

	/**
	 * Maximum configuration picker values array size supported by SimplyBT.
	 */
	public static final int MAX_VALUE_ARR_SISE = 0xFF;
	// ----------------------------------------------------------

	/**
	 * User choices
	 */
	private final SbtCfgParamTypedValue[] values;

	/**
	 * Type used to define choices
	 */
	private final SbtCfgParamType type;


	// ##########################################################
	// ###   SbtCfgParamPickerValues: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamPickerValues}</code> instance.
	 *
	 * @param type type used by provided <code>values</code> values.
	 * @param values array of configuration parameter values user can chose from.
	 *
	 * @throws IllegalArgumentException if <code>type</code> argument is <code>null</code>;
	 * <code>values</code> array is <code>null</code> or has unsupported number of elements;
	 * <code>values</code> are <b>not</b> of expected <code>type</code>.
	 */
	public SbtCfgParamPickerValues(SbtCfgParamType type, SbtCfgParamTypedValue[] values)
	throws IllegalArgumentException
	{
		// Type and array are checked before the count and element types.
		ArgUtils.assertNotNull(type);
		ArgUtils.assertArrayNotNull(values);

		final int count = values.length;
		// Accepted sizes are 0..255, so an empty picker list is allowed.
		ArgUtils.assertInRange(count, 0, MAX_VALUE_ARR_SISE);

		for (SbtCfgParamTypedValue value: values)
		{
			// Every element must carry exactly the given type. One mismatch rejects the whole
			// array.
			if (!type.equals(value.getType()))
			{
				throw new IllegalArgumentException("value type mismatch");
			}
		}

		this.type = type;
		// Copied only after all checks pass, so a rejected array is never stored. Element objects
		// are shared with the caller.
		this.values = values.clone();
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamPickerValues: methods
	// ##########################################################


	/**
	 * Gets similar picker values type.
	 *
	 * @return similar picker values type.
	 */
	public SbtCfgParamType getType()
	{
		return this.type;
	}

	/**
	 * Gets number of internally stored picker values.
	 *
	 * @return number of internally stored picker values.
	 */
	public int getValueCount()
	{
		return this.values.length;
	}

	/**
	 * Gets reference to <b>similar</b> picker value residing in internal
	 * picker array at given index.
	 *
	 * @param index index in internal picker value array at which value will be
	 *              returned.
	 *
	 * @return reference to <b>similar</b> picker value residing in internal
	 * picker array at given index.
	 *
	 * @throws IndexOutOfBoundsException if given index is less than zero or
	 * out of internal picker value array bounds.
	 */
	public SbtCfgParamTypedValue getValue(int index) throws IndexOutOfBoundsException
	{
		// An invalid index throws ArrayIndexOutOfBoundsException from the array access.
		return this.values[index];
	}

	/**
	 * Creates new picker values array that holds references to <b>similar</b>
	 * picker values residing in internal value array. Every time this method
	 * is called new array instance is created, filled with all values and
	 * returned.
	 *
	 * <b>Note:</b> if possible use {@link #getValueCount()} and
	 * {@link #getValue(int)} to avoid creation of new array instances.
	 *
	 * @return newly created picker values array that holds references to
	 * <b>similar</b> picker values residing in internal value array.
	 */
	public SbtCfgParamTypedValue[] getValues()
	{
		// Returns a fresh copy each call, so callers cannot alter the internal array through it.
		return this.values.clone();
	}
	// ----------------------------------------------------------

}
