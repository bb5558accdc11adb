package com.valmerel.io.simplybt.core.model.login;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

/**
 * Immutable set of login flags packed into one unsigned byte. Bit n holds the flag with index n.
 * For example, silent mode plus suppress log sets bits 0 and 2, giving a value of 5.
 */
public class SbtLoginOptions extends AbstractSimplePojo
{
  public static final int DEFAULT_VALUE = 0;

  public static final int FLAG_INDEX_SILENT_MODE_ENABLED = 0;
  public static final int FLAG_INDEX_INHIBIT_CARD_READING_ENABLED = 1;
  public static final int FLAG_INDEX_SUPRESS_LOG_ENABLED = 2;

  /**
   * The highest bit index accepted by isEnabled. It matches the 8-bit range enforced by the
   * constructor.
   */
  public static final int FLAG_INDEX_MAX = 7;

  public static final SbtLoginOptions DEFAULT = new SbtLoginOptions( DEFAULT_VALUE );

  private final int value;

  public SbtLoginOptions( final int value )
  {
    // Values outside 0..255 are rejected. This lets the TLV codec write the value as a single byte
    // without losing bits.
    ArgUtils.assertUInt8( value );
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }

  // utils

  /**
   * Checks if a specific flag is enabled.
   *
   * @param flagIndex
   *   the flag index: from {@code 0} to {@code 7}
   * @return
   *   {@code true} if the flag is enabled; {@code false} otherwise
   * @throws IllegalArgumentException
   *   if {@code flagIndex} is out of expected range
   */
  public boolean isEnabled( final int flagIndex ) throws IllegalArgumentException
  {
    // Indexes 3 to 7 are accepted even though they have no named flag. They simply report whatever
    // bit is set in the raw value.
    ArgUtils.assertInRange( flagIndex, 0, FLAG_INDEX_MAX );
    return BitUtils.isBitSet( value, flagIndex );
  }

  public boolean isInhibitCardReadingEnabled()
  {
    return isEnabled( FLAG_INDEX_INHIBIT_CARD_READING_ENABLED );
  }

  public boolean isSilentModeEnabled()
  {
    return isEnabled( FLAG_INDEX_SILENT_MODE_ENABLED );
  }

  public boolean isSuppressLogEnabled()
  {
    return isEnabled( FLAG_INDEX_SUPRESS_LOG_ENABLED );
  }

  // builder

  public static class Builder
  {
    /**
     * Holds one slot per named flag, indexes 0 to 2. Growing this array is what lets a new flag
     * index reach build().
     */
    public static final int ARRAY_SIZE = 3;

    private final boolean[] flags = new boolean[ARRAY_SIZE];

    public Builder()
    {}

    /**
     * Copy constructor
     * @param options
     *   the options to be used to initiate the builder
     * @throws IllegalArgumentException
     *   if {@code options} is {@code null}
     */
    public Builder( final SbtLoginOptions options ) throws IllegalArgumentException
    {
      ArgUtils.assertNotNull( options );
      // Only flags 0 to ARRAY_SIZE - 1 are carried over. Any bits 3 to 7 of the source value are
      // not copied, so build() leaves them clear.
      for ( int index = 0; index < flags.length; index++ )
        flags[index] = options.isEnabled( index );
    }

    /**
     * Changes the value of the {@code inhibitCardReading} option.
     * @param enabled
     *   the new value of the {@code inhibitCardReading} option
     * @return
     *   {@code this} builder
     */
    public Builder setInhibitCardReadingEnabled( final boolean enabled )
    {
      flags[FLAG_INDEX_INHIBIT_CARD_READING_ENABLED] = enabled;
      return this;
    }

    /**
     * Changes the value of the {@code silentMode} option.
     * @param enabled
     *   the new value of the {@code silentMode} option
     * @return
     *   {@code this} builder
     */
    public Builder setSilentModeEnabled( final boolean enabled )
    {
      flags[FLAG_INDEX_SILENT_MODE_ENABLED] = enabled;
      return this;
    }

    /**
     * Changes the value of the {@code suppressLog} option.
     * @param enabled
     *   the new value of the {@code suppressLog} option
     * @return
     *   {@code this} builder
     */
    public Builder setSuppressLogEnabled( final boolean enabled )
    {
      flags[FLAG_INDEX_SUPRESS_LOG_ENABLED] = enabled;
      return this;
    }

    public SbtLoginOptions build()
    {
      int builtOptions = 0;
      // Starts from 0, so every flag left false ends up as a clear bit. All flags false yields
      // DEFAULT_VALUE.
      for ( int flagIndex = 0; flagIndex < flags.length; flagIndex++ )
        if ( flags[flagIndex] )
          builtOptions = BitUtils.setBit( builtOptions, flagIndex );

      return new SbtLoginOptions( builtOptions );
    }
  }

}
