/*
 * Immutable, comparable minute-of-day value: hour and minute come from division by 60. The
 * accepted range reaches past one day, so values above VALUE_VALID_MAX can exist but report
 * isValid false. Factories convert from a Date or an hour-minute pair.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Calendar;
import java.util.Date;

public class SbtTpTime
        extends AbstractSimplePojo
        implements Comparable<SbtTpTime> {// immutable

    public static final int VALUE_MIN = 0;// TODO replace with enum??
    public static final int VALUE_MAX = 4095;
    /**
     * 23 * 60 + 59 = 1439, the last minute of a day.
     */
    public static final int VALUE_VALID_MAX = 23 * 60 + 59;
    public static final SbtTpTime VALID_MIN = new SbtTpTime(VALUE_MIN);
    public static final SbtTpTime VALID_MAX = new SbtTpTime(VALUE_VALID_MAX);

    private final int value;


    public SbtTpTime(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, VALUE_MIN, VALUE_MAX);
        this.value = value;
    }


    public int getValue() {
        return this.value;
    }


    public boolean isValid() {
        return value <= VALUE_VALID_MAX;
    }


    /**
     * Example: 825 gives hour 13 and minute 45; an out-of-day value like 1500 gives hour 25.
     */
    public int getHour() {
        return this.value / 60;
    }


    public int getMinute() {
        return this.value % 60;
    }


    @Override
    public String toString() {
        return Integer.toString(this.value);
    }


    @Override
    public int compareTo(SbtTpTime o) {
        // A null argument ranks below any time.
        if (o == null) {
            return 1;
        } else {
            return Integer.compare(this.value, o.value);
        }
    }


    public static SbtTpTime fromDate(@SuppressWarnings("ConstantConditions") Date date)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(date);
        // Reads the fields in the default time zone; seconds and smaller units are dropped.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return fromTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }


    public static SbtTpTime fromTime(int hour, int minute) throws IllegalArgumentException {
        // Hour and minute are not checked on their own: fromTime(0, 90) gives 90, the same as
        // 01:30. Only the total must lie in VALUE_MIN..VALUE_MAX.
        return new SbtTpTime((hour * 60) + minute);
    }
}
