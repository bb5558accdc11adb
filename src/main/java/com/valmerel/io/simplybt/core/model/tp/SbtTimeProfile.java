/*
 * Immutable time profile holding one validity range and two weekday time ranges. Instances come
 * only from the nested Builder. The Builder edits a private scratch instance, and on build copies
 * its three references into a fresh object, so later setter calls never reach a profile already
 * built.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtTimeProfile
        extends AbstractSimplePojo {// immutable

    public static final SbtTimeProfile DISABLED = new Builder().
            setValidityRange(SbtTpValidityRange.DISABLED).
            setTimeRange1(SbtTpTimeRange.DISABLED).
            setTimeRange2(SbtTpTimeRange.DISABLED).
            build();
    /**
     * Differs from DISABLED only in the validity range; both time ranges stay DISABLED.
     */
    public static final SbtTimeProfile UNLIMITED = new Builder().
            setValidityRange(SbtTpValidityRange.UNLIMITED).
            setTimeRange1(SbtTpTimeRange.DISABLED).
            setTimeRange2(SbtTpTimeRange.DISABLED).
            build();

    /**
     * These are the Builder's defaults, so new Builder().build() has the same contents as
     * UNLIMITED.
     */
    private SbtTpValidityRange validityRange = SbtTpValidityRange.UNLIMITED;
    private SbtTpTimeRange timeRange1 = SbtTpTimeRange.DISABLED;
    private SbtTpTimeRange timeRange2 = SbtTpTimeRange.DISABLED;


    private SbtTimeProfile() {
    }


    @SuppressWarnings("ConstantConditions")
    private void apply(SbtTimeProfile tp) {
        ArgUtils.assertNotNull(tp);
        this.validityRange = tp.validityRange;
        this.timeRange1 = tp.timeRange1;
        this.timeRange2 = tp.timeRange2;
    }


    public SbtTpValidityRange getValidityRange() {
        return validityRange;
    }


    public SbtTpTimeRange getTimeRange1() {
        return timeRange1;
    }


    public SbtTpTimeRange getTimeRange2() {
        return timeRange2;
    }


    public static class Builder {//not immutable

        /**
         * Scratch instance changed by the setters; it is never handed out, since build copies it.
         */
        private final SbtTimeProfile tmp = new SbtTimeProfile();


        @SuppressWarnings("unused")
        public Builder() {
            //NOP
        }


        @SuppressWarnings("ConstantConditions")
        public Builder(SbtTimeProfile tp) throws IllegalArgumentException {
            ArgUtils.assertNotNull(tp);
            // Works because the Builder is nested in the same class and may read the private
            // fields.
            this.tmp.apply(tp);//intentionally using the tp instance's private fields directly...
        }


        /**
         * Null is rejected here and in the other two setters, so the setters can't put a null
         * range into a profile.
         */
        public Builder setValidityRange(SbtTpValidityRange validityRange) throws IllegalArgumentException {
            ArgUtils.assertNotNull(validityRange);
            this.tmp.validityRange = validityRange;
            return this;
        }


        public Builder setTimeRange1(SbtTpTimeRange timeRange1) throws IllegalArgumentException {
            ArgUtils.assertNotNull(timeRange1);
            this.tmp.timeRange1 = timeRange1;
            return this;
        }


        public Builder setTimeRange2(SbtTpTimeRange timeRange2) throws IllegalArgumentException {
            ArgUtils.assertNotNull(timeRange2);
            this.tmp.timeRange2 = timeRange2;
            return this;
        }


        /**
         * One Builder can build several profiles, each a snapshot of the setters called so far.
         */
        public SbtTimeProfile build() {
            final SbtTimeProfile result = new SbtTimeProfile();
            result.apply(this.tmp);
            return result;
        }
    }

}
