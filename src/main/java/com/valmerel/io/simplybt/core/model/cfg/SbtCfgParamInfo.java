package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Provides access to available configuration parameter info.
 */
public class SbtCfgParamInfo extends AbstractSimplePojo
{

	/**
	 * Associated configuration parameter (globally unique) identifier.
	 */
	private SbtCfgParamKey key;

	/**
	 * Associated configuration parameter group.
	 */
	private SbtCfgParamGroup group;

	/**
	 * Associated configuration parameter raw flags description.
	 */
	private SbtCfgParamFlags flags;

	/**
	 * Associated configuration parameter <b>current</b> value.
	 */
	private SbtCfgParamTypedValue currentValue;

	/**
	 * Associated configuration parameter value range. Property used when
	 * parameter support custom min/max boundaries.
	 */
	private SbtCfgParamValueRange valueRange;

	/**
	 * Associated configuration parameter step value. This value is used to
	 * programmatically increase/decrease current value for this parameter.
	 */
	private SbtCfgParamTypedValue stepValue;

	/**
	 * Associated configuration parameter picker values. This property
	 * represent an array of possible values for this parameter (if available).
	 */
	private SbtCfgParamPickerValues pickerValues;
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamInfo: constructor
	// ##########################################################


	/**
	 * Creates new empty <code>{@link SbtCfgParamInfo}</code> instance.
	 * <p/>
	 * This constructor has <code>private</code> access to enforce usage of
	 * {@link SbtCfgParamInfo.Builder} class.
	 */
	private SbtCfgParamInfo()
	{
		// nothing
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamInfo: methods
	// ##########################################################


	/**
	 * Copies all fields from source param rawInfo.
	 *
	 * @param rawInfo source param rawInfo to be copied into this param info.
	 *
	 * @throws IllegalArgumentException if <code>rawInfo</code> argument is <code>null</code>.
	 */
	private void apply(SbtCfgParamInfo rawInfo) throws IllegalArgumentException
	{
		// Only references are copied. Source and target share the same key, group, flags and value
		// objects afterwards.
		ArgUtils.assertNotNull(rawInfo);

		this.key = rawInfo.key;
		this.group = rawInfo.group;
		this.flags = rawInfo.flags;

		this.currentValue = rawInfo.currentValue;
		this.valueRange = rawInfo.valueRange;
		this.stepValue = rawInfo.stepValue;
		this.pickerValues = rawInfo.pickerValues;
	}
	// ----------------------------------------------------------

	/**
	 * Gets <b>globally unique</b> configuration parameter identifier.
	 *
	 * @return <b>globally unique</b> configuration parameter identifier.
	 */
	public SbtCfgParamKey getKey()
	{
		return this.key;
	}

	/**
	 * Gets associated configuration parameter group.
	 *
	 * @return associated configuration parameter group.
	 */
	public SbtCfgParamGroup getGroup()
	{
		return this.group;
	}

	/**
	 * Gets associated configuration parameter raw flags description.
	 *
	 * @return associated configuration parameter raw flags description.
	 */
	public SbtCfgParamFlags getFlags()
	{
		return this.flags;
	}

	/**
	 * Gets associated configuration parameter <b>current</b> typed value.
	 *
	 * @return associated configuration parameter <b>current</b> typed value.
	 */
	public SbtCfgParamTypedValue getCurrentValue()
	{
		return this.currentValue;
	}

	/**
	 * Checks if associated configuration parameter support custom min/max boundaries.
	 *
	 * @return <code>true</code> if associated configuration parameter support
	 * custom min/max boundaries; <code>false</code> - otherwise.
	 */
	public boolean hasValueRange()
	{
		return (this.valueRange != null);
	}

	/**
	 * Gets associated configuration parameter value range.
	 *
	 * @return associated configuration parameter value range; <code>null</code>
	 * if range is not available.
	 */
	public SbtCfgParamValueRange getValueRange()
	{
		return this.valueRange;
	}

	/**
	 * Checks if associated configuration parameter support discrete value
	 * picking.
	 *
	 * @return <code>true</code> if associated configuration parameter support
	 * discrete value picking; <code>false</code> - otherwise.
	 */
	public boolean hasPickerValues()
	{
		return (this.pickerValues != null);
	}

	/**
	 * Gets associated configuration parameter picker values.
	 *
	 * @return associated configuration parameter picker values; <code>null</code>
	 * if picker values are not available.
	 */
	public SbtCfgParamPickerValues getPickerValues()
	{
		return this.pickerValues;
	}

	/**
	 * Checks if associated configuration parameter support internal
	 * value step increment.
	 *
	 * @return <code>true</code> if associated configuration parameter support
	 * internal value step increment; <code>false</code> - otherwise.
	 */
	public boolean hasStepValue()
	{
		return (this.stepValue != null);
	}

	/**
	 * Gets associated configuration parameter internal step value used to change related
	 * parameter value.
	 *
	 * @return associated configuration parameter internal step value; <code>null</code>
	 * if associated configuration parameter does not support internal value step increment.
	 */
	public SbtCfgParamTypedValue getStepValue()
	{
		return this.stepValue;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamInfo.Builder: inner class
	// ##########################################################


	/**
	 * <code>{@link SbtCfgParamInfo}</code> class builder.
	 */
	public static class Builder
	{

		/**
		 * Temporary <code>{@link SbtCfgParamInfo}</code> instance that will be
		 * copied into clean <b>public</b> <code>{@link SbtCfgParamInfo}</code>
		 * instance when {@link #build()} method is called.
		 */
		private final SbtCfgParamInfo tmp;


		// ##########################################################
		// ###   SbtCfgParamInfo.Builder: constructor
		// ##########################################################


		/**
		 * Creates new empty <code>{@link SbtCfgParamInfo.Builder}</code>
		 * instance.
		 */
		public Builder()
		{
			// Every field starts as null. build() rejects the instance until key, group, flags and
			// currentValue are set.
			this.tmp = new SbtCfgParamInfo();
		}

		/**
		 * Creates new <code>{@link SbtCfgParamInfo.Builder}</code> instance
		 * and fills all fields from source <code>{@link SbtCfgParamInfo}</code> instance.
		 *
		 * @param info source param info whose fields are copied into this builder.
		 *
		 * @throws IllegalArgumentException if <code>info</code> is <code>null</code>.
		 */
		public Builder(SbtCfgParamInfo info) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(info);

			// The source is copied into a private instance, so builder setters never change the
			// passed-in info.
			this.tmp = new SbtCfgParamInfo();
			this.tmp.apply(info);
		}
		// ----------------------------------------------------------


		// ##########################################################
		// ###   SbtCfgParamInfo.Builder: methods
		// ##########################################################


		/**
		 * Sets globally unique configuration parameter identifier.
		 *
		 * @param key globally unique configuration parameter identifier.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setKey(SbtCfgParamKey key)
		{
			this.tmp.key = key;

			return this;
		}

		/**
		 * Sets configuration parameter group.
		 *
		 * @param group configuration parameter group.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setGroup(SbtCfgParamGroup group)
		{
			this.tmp.group = group;

			return this;
		}

		/**
		 * Sets configuration parameter raw flags description.
		 *
		 * @param flags configuration parameter raw flags description.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setFlags(SbtCfgParamFlags flags)
		{
			this.tmp.flags = flags;

			return this;
		}

		/**
		 * Sets configuration parameter last known <b>current</b> typed value.
		 *
		 * @param value configuration parameter last known <b>current</b> typed
		 *              value.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setCurrentValue(SbtCfgParamTypedValue value)
		{
			this.tmp.currentValue = value;

			return this;
		}

		/**
		 * Sets configuration parameter value range.
		 *
		 * @param range configuration parameter value range. Value min/max range
		 *              will be imposed for this parameter only. <b>Note:</b>
		 *              Set <code>null</code> to remove previously set value.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setValueRange(SbtCfgParamValueRange range)
		{
			// Null is allowed here and means no range. Only build() checks that a non-null range
			// matches the current value type.
			this.tmp.valueRange = range;

			return this;
		}

		/**
		 * Sets configuration parameter picker values.
		 *
		 * @param values configuration parameter picker values. Array of values
		 *               user can pick for this particular configuration parameter.
		 *               <b>Note:</b> Set <code>null</code> to remove previously
		 *               set value.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setPickerValues(SbtCfgParamPickerValues values)
		{
			// Null is allowed here and means no picker values. build() requires a non-null set to
			// share the current value type.
			this.tmp.pickerValues = values;

			return this;
		}

		/**
		 * Sets configuration parameter last known step value.
		 *
		 * @param value configuration parameter last known step value (or any
		 *              other data used here by other means). Used by other API
		 *              methods to increase/decrease stored parameter value by
		 *              this step amount(s). <b>Note:</b> Set <code>null</code>
		 *              to remove previously set value.
		 *
		 * @return this builder instance (for chaining).
		 */
		public Builder setStepValue(SbtCfgParamTypedValue value)
		{
			// Null is allowed here and means no step. build() requires a non-null step to share
			// the current value type.
			this.tmp.stepValue = value;

			return this;
		}
		// ----------------------------------------------------------

		/**
		 * Completes construction of new <code>SbtCfgParamInfo</code> object.
		 *
		 * @return new <code>SbtCfgParamInfo</code> object.
		 *
		 * @throws IllegalStateException if any of the required fields are not
		 *                               defined/set or have inappropriate value/type relation.
		 */
		public SbtCfgParamInfo build() throws IllegalStateException
		{
			// validate
			if (this.tmp.key == null)
			{
				// The four required fields are checked in this order, so when several are missing
				// only the first is reported.
				throw new IllegalStateException("'key' not set");
			}
			if (this.tmp.group == null)
			{
				throw new IllegalStateException("'group' not set");
			}
			if (this.tmp.flags == null)
			{
				throw new IllegalStateException("'flags' not set");
			}
			if (this.tmp.currentValue == null)
			{
				throw new IllegalStateException("'currentValue' not set");
			}

			// validate 'pickerValues'
			if ((this.tmp.pickerValues != null) && (!this.tmp.currentValue.getType().equals(this.tmp.pickerValues.getType())))
			{
				throw new IllegalStateException("'pickerValues' type mismatch");
			}

			// validate 'valueRange'
			if ((this.tmp.valueRange != null) && (!this.tmp.currentValue.getType().equals(this.tmp.valueRange.getType())))
			{
				throw new IllegalStateException("'valueRange' type mismatch");
			}

			// validate 'stepValue'
			if ((this.tmp.stepValue != null) && (!this.tmp.currentValue.getType().equals(this.tmp.stepValue.getType())))
			{
				throw new IllegalStateException("'stepValue' type mismatch");
			}

			// build param info
			SbtCfgParamInfo res = new SbtCfgParamInfo();
			// The result is a separate instance, so later builder setter calls do not change an
			// already built info.
			res.apply(this.tmp);

			// return
			return res;
		}
		// ----------------------------------------------------------

	}
	// ----------------------------------------------------------

}
