package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Both date rules must be set before build() succeeds. The offset defaults to 0 if never set.
 */
public class SbtTzDstRule
                extends AbstractSimplePojo
{
    protected SbtTzDstDateRule dstStartDateRule = null;
    protected SbtTzDstDateRule dstEndDateRule = null;
    protected int dstOffsetMinutes = 0;

    
    private SbtTzDstRule()
    {
        //nothing to do
    }
    
    
    /**
     * Date rule references are shared rather than copied. This is acceptable because
     * SbtTzDstDateRule exposes no mutators.
     */
    private void apply(SbtTzDstRule other)
    {
        this.dstStartDateRule = other.dstStartDateRule;
        this.dstEndDateRule = other.dstEndDateRule;
        this.dstOffsetMinutes = other.dstOffsetMinutes;
    }

    
    public int getDstOffsetMinutes()
    {
        return dstOffsetMinutes;
    }

    
    public SbtTzDstDateRule getDstStartDateRule()
    {
        return dstStartDateRule;
    }
    
    
    public SbtTzDstDateRule getDstEndDateRule()
    {
        return dstEndDateRule;
    }
    
    
    
    /**
     * {Builder} for {@link SbtTzDstRule}
     */
    public static class Builder
    {
        /**
         * Scratch instance copied by build(), so further setter calls do not affect rules already
         * built.
         */
        private final SbtTzDstRule tmp = new SbtTzDstRule();
        
        
        /**
         * Creates an empty {@link Builder} instance.
         */
        public Builder()
        {
            //nothing to do
        }

        /**
         * Creates a {@link Builder} instance with the data from 
         * the specified {@link SbtTzDstRule}.
         *  
         * @param other The other {@code SbtTzDstRule}.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder(SbtTzDstRule other)
                        throws IllegalArgumentException
        {
            ArgUtils.assertNotNull(other);

            //apply all values to temporary item
            tmp.apply(other);
        }
        
        
        /**
         * Sets the offset in minutes.
         *  
         * @param dstOffsetMinutes The offset.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setDstOffsetMinutes(int dstOffsetMinutes)
                        throws IllegalArgumentException
        {
            // UINT8 check: the offset must be 0-255 minutes, so a negative DST shift is rejected.
            ArgUtils.assertUInt8(dstOffsetMinutes);
            
            tmp.dstOffsetMinutes = dstOffsetMinutes;
            return this;
        }

        /**
         * Sets the DST start rule.
         *  
         * @param dstStartDateRule The DST start rule.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setDstStartDateRule(SbtTzDstDateRule dstStartDateRule)
                        throws IllegalArgumentException
        {
            ArgUtils.assertNotNull(dstStartDateRule);
            
            tmp.dstStartDateRule = dstStartDateRule;
            return this;
        }
        
        /**
         * Sets the DST end rule.
         *  
         * @param dstEndDateRule The DST end rule.
         * 
         * @return this instance.
         * 
         * @throws IllegalArgumentException In case an argument is {@code null}, 
         *          empty, invalid, etc. (optional arguments excluded). 
         */
        public Builder setDstEndDateRule(SbtTzDstDateRule dstEndDateRule)
                        throws IllegalArgumentException
        {
            ArgUtils.assertNotNull(dstEndDateRule);
            
            tmp.dstEndDateRule = dstEndDateRule;
            return this;
        }

        /**
         * Builds a new {@link SbtTzDstRule}.
         * 
         * @return the build {@code SbtTzDstRule}.
         * 
         * @throws IllegalStateException In case {@link #setDstStartDateRule(SbtTzDstDateRule)}  
         *      or {@link #setDstEndDateRule(SbtTzDstDateRule)} was not called on this {@link Builder}.
         */
        public SbtTzDstRule build()
                        throws IllegalStateException
        {
            // The setters reject null, so a null here can only mean the setter was never called on
            // this builder.
            if(tmp.dstStartDateRule == null)
            {
                throw new IllegalStateException("'dstStartDateRule' not set");
            }
            
            if(tmp.dstEndDateRule == null)
            {
                throw new IllegalStateException("'dstEndDateRule' not set");
            }
            

            SbtTzDstRule result = new SbtTzDstRule();
            
            //apply all values from temporary item
            result.apply(tmp);
            
            return result;
        }
    }
}
