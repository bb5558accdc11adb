package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * This class represent <code>unsigned 16bit</code> configuration parameter
 * identifier.
 */
public class SbtCfgParamKey extends AbstractSimplePojo implements Comparable<SbtCfgParamKey>
{

	/**
	 * Configuration parameter identifier value.
	 */
	private final int value;


	// ##########################################################
	// ###   SbtCfgParamKey: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamKey}</code> instance.
	 *
	 * @param value configuration parameter identifier <code>int</code> value.
	 *
	 * @throws IllegalArgumentException if <code>value</code> is <b>not</b>
	 *                                  an <code>unsigned 16bit</code> value.
	 */
	public SbtCfgParamKey(int value) throws IllegalArgumentException
	{
		// Accepted range is 0..65535; anything else throws IllegalArgumentException.
		ArgUtils.assertUInt16(value);

		this.value = value;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamKey: methods
	// ##########################################################


	/**
	 * Gets configuration parameter identifier <code>int</code> value.
	 *
	 * @return configuration parameter identifier <code>int</code> value.
	 */
	public int getValue()
	{
		return this.value;
	}

	@Override
	public int compareTo(SbtCfgParamKey key)
	{
		// A null argument compares as smaller, so null sorts before every key.
		return ((key == null) ? +1 : Integer.compare(this.value, key.value));
	}

	@Override
	public String toString()
	{
		// Prints the value as an unsigned 16-bit hex string.
		return HexStringUtils.uint16ToHexString(this.value);
	}
	// ----------------------------------------------------------

}
