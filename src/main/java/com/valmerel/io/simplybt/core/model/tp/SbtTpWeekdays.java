/*
 * Immutable set of weekdays stored as a seven-bit mask, with indexes 0 for Monday through 6 for
 * Sunday per the FLAG_INDEX constants. Queries test one bit after checking the index range. The
 * nested Builder instead keeps one boolean per day and folds the flags into a mask only on build,
 * so it can be edited freely and reused. A Builder seeded from an instance reads each bit back
 * into its flags.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtTpWeekdays
        extends AbstractSimplePojo {// immutable

    /**
     * 2^7 - 1, the largest mask using only the seven day bits, so the constructor rejects any
     * value with a higher bit.
     */
    public static final int VALUE_MAX = 127;
    public static final int FLAG_INDEX_MONDAY_ENABLED = 0;
    public static final int FLAG_INDEX_TUESDAY_ENABLED = 1;
    public static final int FLAG_INDEX_WEDNESDAY_ENABLED = 2;
    public static final int FLAG_INDEX_THURSDAY_ENABLED = 3;
    public static final int FLAG_INDEX_FRIDAY_ENABLED = 4;
    public static final int FLAG_INDEX_SATURDAY_ENABLED = 5;
    public static final int FLAG_INDEX_SUNDAY_ENABLED = 6;
    /**
     * Bounds every index check and sets the Builder's array size to seven.
     */
    public static final int FLAG_INDEX_MAX = FLAG_INDEX_SUNDAY_ENABLED;
    public static final SbtTpWeekdays NONE = new SbtTpWeekdays(0);
    public static final SbtTpWeekdays ALL = new SbtTpWeekdays(127);

    private final int value;


    public SbtTpWeekdays(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, 0, VALUE_MAX);
        this.value = value;
    }


    public int getValue() {
        return this.value;
    }


    /**
     * Indexes outside 0..6 are rejected before the bit test, so isEnabled(7) fails rather than
     * returning false.
     */
    public boolean isEnabled(int weekday_index) throws IllegalArgumentException {
        ArgUtils.assertInRange(weekday_index, FLAG_INDEX_MONDAY_ENABLED, FLAG_INDEX_MAX);
        return BitUtils.isBitSet(this.value, weekday_index);
    }


    public boolean isMondayEnabled() {
        return this.isEnabled(FLAG_INDEX_MONDAY_ENABLED);
    }


    public boolean isTuesdayEnabled() {
        return this.isEnabled(FLAG_INDEX_TUESDAY_ENABLED);
    }


    public boolean isWednesdayEnabled() {
        return this.isEnabled(FLAG_INDEX_WEDNESDAY_ENABLED);
    }


    public boolean isThursdayEnabled() {
        return this.isEnabled(FLAG_INDEX_THURSDAY_ENABLED);
    }


    public boolean isFridayEnabled() {
        return this.isEnabled(FLAG_INDEX_FRIDAY_ENABLED);
    }


    public boolean isSaturdayEnabled() {
        return this.isEnabled(FLAG_INDEX_SATURDAY_ENABLED);
    }


    public boolean isSundayEnabled() {
        return this.isEnabled(FLAG_INDEX_SUNDAY_ENABLED);
    }


    public static class Builder {// not immutable

        /**
         * FLAG_INDEX_MAX + 1 = 7, one slot per weekday.
         */
        public static final int ARRAY_SIZE = FLAG_INDEX_MAX + 1;

        private boolean[] flags = new boolean[ARRAY_SIZE];


        public Builder() {
            //NOP
        }


        @SuppressWarnings("ConstantConditions")
        public Builder(SbtTpWeekdays baseInstance) throws IllegalArgumentException {
            ArgUtils.assertNotNull(baseInstance);
            // The loop bound is the array length, 7, matching the index range isEnabled accepts.
            for (int i = 0; i < this.flags.length; i++) {
                this.flags[i] = baseInstance.isEnabled(i);
            }
        }


        /**
         * Index-checked like isEnabled; the named day setters below skip the check because their
         * constants are in range.
         */
        public Builder setEnabled(int weekday_index, boolean enabled) throws IllegalArgumentException {
            ArgUtils.assertInRange(weekday_index, FLAG_INDEX_MONDAY_ENABLED, FLAG_INDEX_MAX);
            this.flags[weekday_index] = enabled;
            return this;
        }


        /**
         * With false, a following build yields 0, the value of NONE.
         */
        public Builder setAllEnabled(boolean enabled) {
            for (int i = 0; i < this.flags.length; i++) {
                this.flags[i] = enabled;
            }
            return this;
        }


        public Builder setMondayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_MONDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setTuesdayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_TUESDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setWednesdayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_WEDNESDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setThursdayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_THURSDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setFridayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_FRIDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setSaturdayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_SATURDAY_ENABLED] = enabled;
            return this;
        }


        public Builder setSundayEnabled(boolean enabled) {
            this.flags[FLAG_INDEX_SUNDAY_ENABLED] = enabled;
            return this;
        }


        public SbtTpWeekdays build() {
            // Starts from NONE's value 0 and sets bit i for each true flag, so Monday and Sunday
            // alone give 1 + 64 = 65. Only seven bits can be set, so the constructor's range check
            // below always passes.
            int value = SbtTpWeekdays.NONE.value;
            for (int i = 0; i < this.flags.length; i++) {
                if (this.flags[i]) {
                    value = BitUtils.setBit(value, i);
                }
            }
            SbtTpWeekdays result = new SbtTpWeekdays(value);
            return result;
        }
    }
}
