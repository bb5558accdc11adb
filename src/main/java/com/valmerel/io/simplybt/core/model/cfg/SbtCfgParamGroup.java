package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * This class represent <code>unsigned 8bit</code> configuration parameter
 * group.
 */
public class SbtCfgParamGroup extends AbstractSimplePojo implements Comparable<SbtCfgParamGroup>
{

	/**
	 * Configuration parameter group value.
	 */
	private final int value;


	// ##########################################################
	// ###   SbtCfgParamGroup: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamGroup}</code> instance.
	 *
	 * @param value configuration parameter group <code>int</code> value.
	 *
	 * @throws IllegalArgumentException if <code>value</code> is <b>not</b>
	 *                                  an <code>unsigned 8bit</code> value.
	 */
	public SbtCfgParamGroup(int value) throws IllegalArgumentException
	{
		// Accepted range is 0..255; anything else throws IllegalArgumentException.
		ArgUtils.assertUInt8(value);

		this.value = value;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamGroup: methods
	// ##########################################################


	/**
	 * Gets configuration parameter group <code>int</code> value.
	 *
	 * @return configuration parameter group <code>int</code> value.
	 */
	public int getValue()
	{
		return this.value;
	}

	@Override
	public int compareTo(SbtCfgParamGroup type)
	{
		// A null argument compares as smaller, so null sorts before every group.
		return ((type == null) ? +1 : Integer.compare(this.value, type.value));
	}

	@Override
	public String toString()
	{
		// Prints the value as an unsigned 8-bit hex string.
		return HexStringUtils.uint8ToHexString(this.value);
	}
	// ----------------------------------------------------------

}
