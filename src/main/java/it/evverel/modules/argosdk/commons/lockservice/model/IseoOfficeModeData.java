/*
 * Immutable pair of office mode programs, set once in the constructor and returned unchanged by
 * the getters.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

/**
 * The two office mode (scheduled passage mode) programs of a lock. Either may be null, which
 * leaves that program disabled; with both null, scheduled passage mode is off.
 */
public class IseoOfficeModeData {

    /**
     * Either field may be null, so code that reads them must check before use.
     */
    private final IseoOfficeModeProgram program1;
    private final IseoOfficeModeProgram program2;

    /**
     * No validation is done: null or identical programs are stored as given.
     */
    public IseoOfficeModeData(IseoOfficeModeProgram program1, IseoOfficeModeProgram program2) {
        this.program1 = program1;
        this.program2 = program2;
    }

    public IseoOfficeModeProgram getProgram1() {
        return program1;
    }

    public IseoOfficeModeProgram getProgram2() {
        return program2;
    }
}
