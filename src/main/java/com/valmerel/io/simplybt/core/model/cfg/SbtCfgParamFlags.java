package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Provides high-level access to available configuration parameter flags.
 */
public class SbtCfgParamFlags extends AbstractSimplePojo
{

	/**
	 * Index for bit indicating if value for an associated configuration parameter is writable.
	 */
	public static final int FLAG_INDEX_WRITABLE = 0;

	/**
	 * Index for bit indicating if an associated configuration parameter is system
	 * critical and should not be modified by an API user.
	 */
	public static final int FLAG_INDEX_SYSTEM_CRITICAL = 1;

	/**
	 * Index for bit indicating if an associated configuration parameter is <b>hidden from end user</b>.
	 */
	public static final int FLAG_INDEX_HIDDEN = 2;

	/**
	 * Index for bit indicating if an associated configuration parameter is <b>visible to developer only</b>.
	 */
	public static final int FLAG_INDEX_DEVELOPER_MODE = 3;

	/**
	 * Index for bit indicating if an associated configuration parameter value cannot be modified.
	 */
	public static final int FLAG_INDEX_LOCKED = 4;
	// ----------------------------------------------------------

	/**
	 * Raw parameter flags <code>int</code> value.
	 */
	private final int value;


	// ##########################################################
	// ###   SbtCfgParamFlags: constructor
	// ##########################################################


	/**
	 * Creates new <code>{@link SbtCfgParamFlags}</code> instance.
	 *
	 * @param value raw parameter flags value.
	 *
	 * @throws IllegalArgumentException if <code>value</code> is <b>not</b>
	 *                                  an <code>unsigned 8bit</code> value.
	 */
	public SbtCfgParamFlags(int value) throws IllegalArgumentException
	{
		// Only bits 0..7 can be set. Bits 5..7 are accepted but no accessor reads them.
		ArgUtils.assertUInt8(value);

		this.value = value;
	}
	// ----------------------------------------------------------


	// ##########################################################
	// ###   SbtCfgParamFlags: methods
	// ##########################################################


	/**
	 * Gets <b>raw</b> <code>int</code> flags value.
	 *
	 * @return <b>raw</b> <code>int</code> flags value.
	 */
	public int getValue()
	{
		return this.value;
	}

	/**
	 * Checks if associated configuration parameter value is writable.
	 *
	 * @return <code>true</code> if associated configuration parameter value is writable,
	 * in other words - matching flag bit set; <code>false</code> - otherwise.
	 */
	public boolean isWritable()
	{
		// Each accessor tests a single bit by index. For example, value 0x11 has bits 0 and 4 set,
		// so isWritable() and isLocked() return true and the other three return false.
		return BitUtils.isBitSet(this.value, FLAG_INDEX_WRITABLE);
	}

	/**
	 * Checks if associated configuration parameter is system critical and should not be modified by an API user.
	 *
	 * @return <code>true</code> if associated configuration parameter is system critical,
	 * in other words - matching flag bit set; <code>false</code> - otherwise.
	 */
	public boolean isSystemCritical()
	{
		// Bit 1 is independent of bit 0, so a parameter can report writable and system critical at
		// the same time.
		return BitUtils.isBitSet(this.value, FLAG_INDEX_SYSTEM_CRITICAL);
	}

	/**
	 * Checks if associated configuration parameter is <b>hidden from end user</b>.
	 *
	 * @return <code>true</code> if associated configuration parameter is
	 * <b>hidden from end user</b>, in other words - matching flag bit set;
	 * <code>false</code> - otherwise.
	 */
	public boolean isHidden()
	{
		return BitUtils.isBitSet(this.value, FLAG_INDEX_HIDDEN);
	}

	/**
	 * Checks if associated configuration parameter is <b>visible to developer only</b>.
	 *
	 * @return <code>true</code> if associated configuration parameter is
	 * <b>visible to developer only</b>, in other words - matching flag bit set;
	 * <code>false</code> - otherwise.
	 */
	public boolean isDeveloperMode()
	{
		return BitUtils.isBitSet(this.value, FLAG_INDEX_DEVELOPER_MODE);
	}

	/**
	 * Checks if associated configuration parameter value cannot be modified.
	 *
	 * @return <code>true</code> if associated configuration parameter value cannot be modified,
	 * in other words - matching flag bit set; <code>false</code> - otherwise.
	 */
	public boolean isLocked()
	{
		// Bit 4 is independent of bit 0, so writable and locked can both be set; callers decide
		// which takes precedence.
		return BitUtils.isBitSet(this.value, FLAG_INDEX_LOCKED);
	}

	@Override
	public String toString()
	{
		// Prints the raw byte in hex, not the decoded flags.
		return HexStringUtils.uint8ToHexString(this.value);
	}
	// ----------------------------------------------------------

}
