package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Result of reading configuration parameter keys.
 */
public class SbtCfgParamKeysReadResponse extends AbstractComplexPojo
{

	/**
	 * Raw available (<b>supported</b>) parameter keys.
	 */
	private final SbtCfgParamTypedKey[] paramKeys;

	/**
	 * Number of <b>unsupported</b> parameter keys.
	 */
	private final int unsupported;

	/**
	 * Number of <b>supported parameter keys</b> that have not yet been read/returned.
	 */
	private final int remaining;
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamKeysReadResponse: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamKeysReadResponse}</code> instance.
	 *
	 * @param paramKeys read raw available (<b>supported</b>) parameter keys.
	 * @param unsupported number of <b>unsupported</b> parameter keys.
	 * @param remaining number of <b>supported parameter keys</b> that have not yet been read/returned.
	 *
	 * @throws IllegalArgumentException if <code>paramKeys</code> argument is not accepted by
	 * {@link ArgUtils#assertArrayNotNull}; <code>unsupported</code> argument is negative;
	 * <code>remaining</code> argument is <b>not</b> an <code>unsigned 16bit</code> value.
	 */
	public SbtCfgParamKeysReadResponse(SbtCfgParamTypedKey[] paramKeys, int unsupported, int remaining)
	throws IllegalArgumentException
	{
		// Checks run in this order, so with several bad arguments the remaining-count failure is
		// raised first. unsupported may be any non-negative int; remaining must fit in 0..65535.
		ArgUtils.assertUInt16(remaining);
		ArgUtils.assertUInt(unsupported);
		ArgUtils.assertArrayNotNull(paramKeys);

		// The array is copied, so later changes to the caller's array do not affect this response.
		// The key objects themselves are shared.
		this.paramKeys = paramKeys.clone();
		this.remaining = remaining;
		this.unsupported = unsupported;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamKeysReadResponse: methods
	// ##########################################################


	/**
	 * Gets number of <b>unsupported</b> parameter keys.
	 *
	 * @return number of <b>unsupported</b> parameter keys.
	 */
	public int getUnsupported()
	{
		return this.unsupported;
	}

	/**
	 * Gets number of <b>supported parameter keys</b> that have not yet been read/returned.
	 *
	 * @return number of <b>supported parameter keys</b> that have not yet been read/returned.
	 */
	public int getRemaining()
	{
		return this.remaining;
	}

	/**
	 * Gets total number of both <b>supported</b> and <b>unsupported</b> parameter keys that have
	 * been transferred (read) during read operation.
	 *
	 * @return total number of both <b>supported</b> and <b>unsupported</b> parameter keys that have
	 * been transferred (read) during read operation.
	 */
	public int getTransferred()
	{
		// Counts supported and unsupported keys together. For example, 3 returned keys and 2
		// unsupported give 5. Keys counted in remaining are not included.
		return (this.unsupported + this.paramKeys.length);
	}

	/**
	 * Gets number of read configuration parameter typed key container.
	 *
	 * @return number of read configuration parameter typed key container.
	 */
	public int getParamKeysCount()
	{
		return this.paramKeys.length;
	}

	/**
	 * Gets a reference to a read configuration parameter typed key container from
	 * internal array at a given index.
	 *
	 * @param index index at which configuration parameter typed key container will be returned.
	 *
	 * @return reference to a read configuration parameter typed key container from
	 * internal array at a given index.
	 *
	 * @throws IndexOutOfBoundsException if given index is less than zero or greater than
	 * internal configuration parameter typed key array bounds.
	 */
	public SbtCfgParamTypedKey getParamKey(int index) throws IndexOutOfBoundsException
	{
		// No bounds handling beyond the array access itself, so an invalid index throws
		// ArrayIndexOutOfBoundsException.
		return this.paramKeys[index];
	}

	/**
	 * Creates new <code>SbtCfgParamTypedKey</code> array that holds references to all
	 * elements residing in this response typed key array.
	 * <p/>
	 * <b>Note:</b> This method creates <b>new</b> typed key array instance each time it is called.
	 * Use {@link #getParamKeysCount()} and {@link #getParamKey(int)} if possible instead.
	 *
	 * @return new <code>SbtCfgParamTypedKey</code> array with all elements from response
	 * typed key array.
	 */
	public SbtCfgParamTypedKey[] getParamKeys()
	{
		// Returns a fresh copy each call, so callers cannot alter the internal array through it.
		return this.paramKeys.clone();
	}
}
