/*
 * Holds an office mode schedule: automatic and semi-automatic flags, a time window in seconds, the
 * days it applies on and a first-access flag. Derived getters convert the window to whole minutes
 * and answer each weekday question by looking up a day number in the list.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

import java.util.List;

public class IseoOfficeModeProgram {

    private boolean automatic;
    private boolean semiAutomatic;
    private int timeIntervalSecondsFrom;
    private int timeIntervalSecondsTo;
    private List<Integer> daysOfTheWeek;
    private boolean enableOnFirstAccess;

    public IseoOfficeModeProgram(boolean isAutomatic,
                                 boolean isSemiAutomatic,
                                 int timeIntervalSecondsFrom,
                                 int timeIntervalSecondsTo,
                                 List<Integer> daysOfTheWeek,
                                 boolean enableOnFirstAccess) {
        this.automatic = isAutomatic;
        this.semiAutomatic = isSemiAutomatic;
        this.timeIntervalSecondsFrom = timeIntervalSecondsFrom;
        this.timeIntervalSecondsTo = timeIntervalSecondsTo;
        // The list is stored by reference, so later changes to the caller's list show up in the
        // weekday getters; a null list makes those getters throw NullPointerException.
        this.daysOfTheWeek = daysOfTheWeek;
        this.enableOnFirstAccess = enableOnFirstAccess;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public boolean isSemiAutomatic() {
        return semiAutomatic;
    }

    public int getTimeIntervalSecondsFrom() {
        return timeIntervalSecondsFrom;
    }

    public int getTimeIntervalSecondsTo() {
        return timeIntervalSecondsTo;
    }

    public List<Integer> getDaysOfTheWeek() {
        return daysOfTheWeek;
    }

    public boolean isEnableOnFirstAccess() {
        return enableOnFirstAccess;
    }

    /**
     * Integer division truncates: 3599 seconds gives 59, not 60.
     */
    public int getTimeIntervalMinutesFrom() {
        return timeIntervalSecondsFrom / 60;
    }

    public int getTimeIntervalMinutesTo() {
        return timeIntervalSecondsTo / 60;
    }

    /**
     * Days are numbered 1 for Monday through 7 for Sunday; any other number in the list matches no
     * weekday getter.
     */
    public boolean isMon() {
        return daysOfTheWeek.contains(1);
    }

    public boolean isTue() {
        return daysOfTheWeek.contains(2);
    }

    public boolean isWed() {
        return daysOfTheWeek.contains(3);
    }

    public boolean isThu() {
        return daysOfTheWeek.contains(4);
    }

    public boolean isFri() {
        return daysOfTheWeek.contains(5);
    }

    public boolean isSat() {
        return daysOfTheWeek.contains(6);
    }

    public boolean isSun() {
        return daysOfTheWeek.contains(7);
    }
}
