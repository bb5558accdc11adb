/*
 * Immutable validity window between two timestamps, with an enabled flag. It is built through the
 * nested Builder, which copies a private scratch instance into a new object on each build. The
 * three constants cover three combinations: full span disabled, full span enabled, and an empty
 * span at the minimum timestamp, disabled.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;

public class SbtTpValidityRange
        extends AbstractSimplePojo {// immutable

    /**
     * Declared before the constants below because static fields initialize in text order. If
     * placed after them, the setStart and setEnd calls there would receive null.
     */
    public static final SbtTimestamp NO_LIMITATION_START = SbtTimestamp.MIN;
    public static final SbtTimestamp NO_LIMITATION_END = SbtTimestamp.MAX;
    /**
     * Has the same contents a new Builder gives when built without changes.
     */
    @Deprecated
    public static final SbtTpValidityRange ALWAYS_VALID = new Builder().
            setEnabled(false).
            setStart(NO_LIMITATION_START).
            setEnd(NO_LIMITATION_END).
            build();
    public static final SbtTpValidityRange UNLIMITED = new Builder().
            setEnabled(true).
            setStart(NO_LIMITATION_START).
            setEnd(NO_LIMITATION_END).
            build();
    public static final SbtTpValidityRange DISABLED = new Builder().
            setEnabled(false).
            setStart(SbtTimestamp.MIN).
            setEnd(SbtTimestamp.MIN).
            build();

    /**
     * Builder defaults: disabled, full span.
     */
    private boolean enabled = false;
    private SbtTimestamp start = NO_LIMITATION_START;
    private SbtTimestamp end = NO_LIMITATION_END;


    private SbtTpValidityRange() {
    }


    private void apply(SbtTpValidityRange vr) {
        ArgUtils.assertNotNull(vr);
        this.enabled = vr.enabled;
        this.start = vr.start;
        this.end = vr.end;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public SbtTimestamp getStart() {
        return start;
    }


    public SbtTimestamp getEnd() {
        return end;
    }


    public static class Builder {//not immutable

        private final SbtTpValidityRange tmp = new SbtTpValidityRange();


        @SuppressWarnings("unused")
        public Builder() {
            //NOP
        }


        @SuppressWarnings("ConstantConditions")
        public Builder(SbtTpValidityRange vr) throws IllegalArgumentException {
            ArgUtils.assertNotNull(vr);
            this.tmp.apply(vr);
        }


        public Builder setEnabled(boolean enabled) {
            this.tmp.enabled = enabled;
            return this;
        }


        public Builder setStart(SbtTimestamp start) throws IllegalArgumentException {
            ArgUtils.assertNotNull(start);
            this.tmp.start = start;
            return this;
        }


        /**
         * The end is not compared with the start; any two non-null timestamps are accepted.
         */
        public Builder setEnd(SbtTimestamp end) throws IllegalArgumentException {
            ArgUtils.assertNotNull(end);
            this.tmp.end = end;
            return this;
        }


        /**
         * Returns a new instance each time, so the Builder can be reused without touching earlier
         * results.
         */
        public SbtTpValidityRange build() {
            final SbtTpValidityRange result = new SbtTpValidityRange();
            result.apply(this.tmp);
            return result;
        }
    }
}
