package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Class represent configuration parameter key and its type. This class is
 * used to represent parameters in API that <b>does not</b> handle parameter
 * values available in SimplyBT.
 */
public class SbtCfgParamTypedKey extends AbstractSimplePojo
{

	/**
	 * Configuration parameter data type.
	 */
	private final SbtCfgParamType type;

	/**
	 * Configuration parameter (globally unique) identifier.
	 */
	private final SbtCfgParamKey key;


	// ##########################################################
	// ###   SbtCfgParamTypedKey: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamTypedKey}</code> instance.
	 *
	 * @param type configuration parameter data type.
	 * @param key configuration parameter (globally unique) identifier.
	 *
	 * @throws IllegalArgumentException if <code>type</code> or <code>key</code>
	 * arguments are <code>null</code>.
	 */
	public SbtCfgParamTypedKey(SbtCfgParamType type, SbtCfgParamKey key)
	throws IllegalArgumentException
	{
		// Both parts are required. Unlike SbtCfgParamInfo, no value is attached, so no value/type
		// match is checked.
		ArgUtils.assertNotNull(type);
		ArgUtils.assertNotNull(key);

		this.type = type;
		this.key = key;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamTypedKey: methods
	// ##########################################################


	/**
	 * Gets configuration parameter data type.
	 *
	 * @return configuration parameter data type.
	 */
	public SbtCfgParamType getType()
	{
		return this.type;
	}

	/**
	 * Gets configuration parameter (globally unique) identifier.
	 *
	 * @return configuration parameter (globally unique) identifier.
	 */
	public SbtCfgParamKey getKey()
	{
		return this.key;
	}
	// ----------------------------------------------------------

}
