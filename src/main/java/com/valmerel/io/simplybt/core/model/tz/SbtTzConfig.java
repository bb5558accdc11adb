package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Zone name must be non-empty and the offset must pass the Int16 check. The DST rule and sync mode
 * are optional, and null means not configured.
 */
public class SbtTzConfig
                extends AbstractSimplePojo
{
    /**
     * Zone with a 60-minute base offset and a 60-minute DST shift. DST starts on a Sunday
     * LESS_OR_EQUAL day 31 of month 3 at 02:00 wall clock, and ends on a Sunday LESS_OR_EQUAL day
     * 31 of month 10 at 03:00.
     */
    public static final SbtTzConfig DEFAULT = 
                    new SbtTzConfig("Europe/Berlin", 60,
                                    new SbtTzDstRule.Builder()
                                        .setDstStartDateRule(new SbtTzDstDateRule.Builder()
                                                                            .setWeekday(SbtTzSimpleWeekday.SUNDAY)
                                                                            .setRuleOperand(SbtTzRuleOperand.LESS_OR_EQUAL)
                                                                            .setMonth(3)
                                                                            .setDay(31)
                                                                            .setWallClockHour(2)
                                                                            .setWallClockMinutes(0)
                                                                            .build())
                                        .setDstEndDateRule(new SbtTzDstDateRule.Builder()
                                                                            .setWeekday(SbtTzSimpleWeekday.SUNDAY)
                                                                            .setRuleOperand(SbtTzRuleOperand.LESS_OR_EQUAL)
                                                                            .setMonth(10)
                                                                            .setDay(31)
                                                                            .setWallClockHour(3)
                                                                            .setWallClockMinutes(0)
                                                                            .build())
                                        .setDstOffsetMinutes(60)
                                        .build()
                                );
    
    
    /**
     * Zone name and offset are stored independently. Nothing here checks that the offset or DST
     * rule matches the named zone.
     */
    private final String zoneName;
    private final int utcOffsetMinutes;
    private final SbtTzDstRule dstRule;
    private final SbtTzSyncMode syncMode;
    
    
    /**
     * Creates a new {@link SbtTzConfig} instance.
     *
     * @param zoneName The time zone name.
     * @param utcOffsetMinutes The time zone offset in minutes. 
     * 
     * @throws IllegalArgumentException In case an argument is {@code null}, 
     *          empty, invalid, etc. (optional arguments excluded). 
     */            
    public SbtTzConfig(String zoneName, int utcOffsetMinutes)
                    throws IllegalArgumentException
    {
        // Delegates with no DST rule, so hasDstRule() returns false for instances built this way.
        this(zoneName, utcOffsetMinutes, (SbtTzDstRule)null);
    }
    
    /**
     * Creates a new {@link SbtTzConfig} instance.
     *
     * @param zoneName The time zone name.
     * @param utcOffsetMinutes The time zone offset in minutes. 
     * @param dstRule The DST rule or {@code null} if no DST is configured
     * 
     * @throws IllegalArgumentException In case an argument is {@code null}, 
     *          empty, invalid, etc. (optional arguments excluded). 
     */            
    public SbtTzConfig(String zoneName, int utcOffsetMinutes, SbtTzDstRule dstRule)
                    throws IllegalArgumentException
    {
        // Delegates with no sync mode, so hasSyncMode() returns false for instances built this
        // way.
        this(zoneName, utcOffsetMinutes, dstRule, (SbtTzSyncMode)null);
    }
    
    /**
     * Creates a new {@link SbtTzConfig} instance.
     *
     * @param zoneName The time zone name.
     * @param utcOffsetMinutes The time zone offset in minutes. 
     * @param dstRule The DST rule or {@code null} if no DST is configured
     * @param syncMode The time zone synchronization mode or {@code null} if not configured.
     * 
     * @throws IllegalArgumentException In case an argument is {@code null}, 
     *          empty, invalid, etc. (optional arguments excluded). 
     */    
    public SbtTzConfig(String zoneName, int utcOffsetMinutes, SbtTzDstRule dstRule, SbtTzSyncMode syncMode)
                    throws IllegalArgumentException
    {
        //check zone name
        ArgUtils.assertStringNotEmpty(zoneName);
        
        //check offset value
        ArgUtils.assertInt16(utcOffsetMinutes);

        // Fields are assigned only after both checks pass, so an invalid argument never yields a
        // half-built instance.
        this.zoneName = zoneName;
        this.utcOffsetMinutes = utcOffsetMinutes;
        this.dstRule = dstRule;
        this.syncMode = syncMode;
    }

    
    /**
     * Returns the time zone name.
     * 
     * @return the time zone name.
     */
    public String getZoneName()
    {
        return zoneName;
    }

    /**
     * Returns the offset of the TZ in minutes.
     * 
     * @return the offset of the TZ in minutes.
     */
    public int getUtcOffsetMinutes()
    {
        return utcOffsetMinutes;
    }

    /**
     * Checks if DST is configured for this time zone.
     * 
     * @return {@code true} in case DST is configured.
     * 
     * @see {@link #getDstRule()}
     */
    public boolean hasDstRule()
    {
        // Callers should test this before using getDstRule(), which returns null when no DST is
        // configured.
        return (dstRule != null);
    }
    
    /**
     * Returns the DST rule if configured.
     * 
     * @return the DST rule or {@code null}.
     * 
     * @see {@link #hasDstRule()}
     */
    public SbtTzDstRule getDstRule()
    {
        return dstRule;
    }

    /**
     * Checks if a synchronization mode is configured.
     * 
     * @return {@code true} in case a sync mode is configured
     * 
     * @see {@link #getSyncMode()}
     */
    public boolean hasSyncMode()
    {
        return (syncMode != null);
    }
    
    /**
     * Return the sync mode or {@code null}.
     * 
     * @return the sync mode or {@code null}.
     * 
     * @see {@link #hasSyncMode()}
     */
    public SbtTzSyncMode getSyncMode()
    {
        return syncMode;
    }
}
