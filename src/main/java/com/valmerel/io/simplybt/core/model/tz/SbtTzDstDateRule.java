package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Fields have no setters and change only through the Builder. Defaults for anything not set are:
 * operand FIXED, month 0, day 0, weekday UNDEFINED, time 00:00. build() requires no setter to have
 * been called.
 */
public class SbtTzDstDateRule
                extends AbstractSimplePojo
{
    private SbtTzRuleOperand ruleOperand = SbtTzRuleOperand.FIXED;
    private int month = 0;
    private int day = 0;
    private SbtTzSimpleWeekday weekday = SbtTzSimpleWeekday.UNDEFINED;
    private int wallClockHour = 0;
    private int wallClockMinutes = 0;
    
    
    private SbtTzDstDateRule()
    {
        //nothing to do
    }
    
    
    /**
     * Copies all six fields. A new field must be added here, or the copy constructor and build()
     * will silently drop it.
     */
    private void apply(SbtTzDstDateRule other)
    {
        this.month = other.month;
        this.day = other.day;
        this.weekday = other.weekday;
        this.ruleOperand = other.ruleOperand;
        this.wallClockHour = other.wallClockHour;
        this.wallClockMinutes = other.wallClockMinutes;
    }

    
    public int getMonth()
    {
        return month;
    }
    
    public int getDay()
    {
        return day;
    }
    
    public SbtTzSimpleWeekday getWeekday()
    {
        return weekday;
    }
    
    public SbtTzRuleOperand getRuleOperand()
    {
        return ruleOperand;
    }
    
    public int getWallClockHour()
    {
        return wallClockHour;
    }
    
    public int getWallClockMinutes()
    {
        return wallClockMinutes;
    }

    
    /**
     * {Builder} for {@link SbtTzDstDateRule}
     */
    public static class Builder
    {
        /**
         * Mutable scratch instance. build() copies it into a fresh object, so calling setters
         * after build() does not alter rules already returned and the builder can be reused.
         */
        private final SbtTzDstDateRule tmp = new SbtTzDstDateRule();
        
        
        /**
         * Creates an empty {@link Builder} instance.
         */
        public Builder()
        {
            //nothing to do
        }

        /**
         * Creates a {@link Builder} instance with the data from 
         * the specified {@link SbtTzDstDateRule}.
         *  
         * @param other The other {@code SbtTzDstDateRule}.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder(SbtTzDstDateRule other)
                        throws IllegalArgumentException
        {
            // Starting from an existing rule allows changing a single field without re-entering
            // the rest.
            ArgUtils.assertNotNull(other);
            
            //apply all values to temporary item
            tmp.apply(other);
        }
        

        /**
         * Sets the rule operand.
         * 
         * @param ruleOperand The rule operand.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setRuleOperand(SbtTzRuleOperand ruleOperand)
                        throws IllegalArgumentException
        {
            ArgUtils.assertNotNull(ruleOperand);
            
            tmp.ruleOperand = ruleOperand;
            return this;
        }

        /**
         * Sets the month. 
         * 
         * @param month The month.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setMonth(int month)
                        throws IllegalArgumentException
        {
            // Checked only as UINT8 (0-255). There is no calendar check, so month 13 is accepted;
            // the same applies to day, hour and minutes below.
            ArgUtils.assertUInt8(month);
            
            tmp.month = month;
            return this;
        }

        /**
         * Sets the day.
         * 
         * @param day The day.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setDay(int day)
                        throws IllegalArgumentException
        {
            ArgUtils.assertUInt8(day);
            
            tmp.day = day;
            return this;
        }

        /**
         * Sets the weekday.
         * 
         * @param weekday The weekday.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setWeekday(SbtTzSimpleWeekday weekday)
                        throws IllegalArgumentException
        {
            ArgUtils.assertNotNull(weekday);
            
            tmp.weekday = weekday;
            return this;
        }

        /**
         * Sets the hour part of the wall clock time.
         * 
         * @param wallClockHour The hour.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded).
         */
        public Builder setWallClockHour(int wallClockHour)
                        throws IllegalArgumentException
        {
            ArgUtils.assertUInt8(wallClockHour);
            
            tmp.wallClockHour = wallClockHour;
            return this;
        }

        /**
         * Sets the minute part of the wall clock time. 
         * 
         * @param wallClockMinutes The minutes.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setWallClockMinutes(int wallClockMinutes)
                        throws IllegalArgumentException
        {
            ArgUtils.assertUInt8(wallClockMinutes);
            
            tmp.wallClockMinutes = wallClockMinutes;
            return this;
        }
        
        /**
         * Builds a new {@link SbtTzDstDateRule}.
         * 
         * @return the build {@code SbtTzDstDateRule}.
         */
        public SbtTzDstDateRule build()
        {
            // A fresh copy is returned rather than tmp itself, keeping built rules isolated from
            // later builder changes.
            SbtTzDstDateRule result = new SbtTzDstDateRule();
            
            //apply all values from temporary item
            result.apply(tmp);
            
            return result;
        }
    }
}
