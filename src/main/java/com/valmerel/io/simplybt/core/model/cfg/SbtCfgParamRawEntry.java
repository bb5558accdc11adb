package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Class represent single configuration parameter data object.
 */
public class SbtCfgParamRawEntry extends AbstractSimplePojo
{

	/**
	 * Maximum value data size supported by SimplyBT.
	 */
	public static final int VALUE_DATA_SIZE_MAX = 255;
	// ----------------------------------------------------------

	/**
	 * Defined parameter key
	 */
	private final SbtCfgParamKey key;

	/**
	 * Parameter raw value data
	 */
	private final UBytes value;


	// ##########################################################
	// ###   SbtCfgParamRawEntry: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamRawEntry}</code> instance.
	 *
	 * @param key parameter config key.
	 * @param value raw parameter value data.
	 *
	 * @throws IllegalArgumentException if <code>key</code> or <code>value</code>
	 * arguments are <code>null</code> or value data size is not supported
	 * (more than <code>{@value com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry#VALUE_DATA_SIZE_MAX}</code>
	 * bytes).
	 */
	public SbtCfgParamRawEntry(SbtCfgParamKey key, UBytes value)
	throws IllegalArgumentException
	{
		ArgUtils.assertNotNull(key);
		ArgUtils.assertNotNull(value);

		// Value data of 0..255 bytes is accepted, so empty data is allowed. For example, a
		// 256-byte value throws.
		if (value.length() > VALUE_DATA_SIZE_MAX)
		{
			throw new IllegalArgumentException(
					"value data too large: " + value.length()
			);
		}

		this.key = key;
		// The given data object is stored as passed; no copy is made here.
		this.value = value;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamRawEntry: methods
	// ##########################################################


	/**
	 * Gets defined parameter key.
	 *
	 * @return defined parameter key.
	 */
	public SbtCfgParamKey getKey()
	{
		return this.key;
	}

	/**
	 * Gets parameter raw value data.
	 *
	 * @return parameter raw value data.
	 */
	public UBytes getValue()
	{
		return this.value;
	}
	// ----------------------------------------------------------

}
