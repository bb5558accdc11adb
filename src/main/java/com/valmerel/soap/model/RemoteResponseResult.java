/*
 * Maps a result string from a remote response onto the RESULT enum by exact, case-sensitive match,
 * falling back to NoResult for anything else.
 */
package com.valmerel.soap.model;

public class RemoteResponseResult {

    private RESULT result;

    public RemoteResponseResult(String result) {
        // Switching on a null string throws NullPointerException; "opsuccess" maps to NoResult,
        // since case must match.
        switch (result) {
            case "OpSuccess":
                this.result = RESULT.OpSuccess;
                break;
            case "OpLogicalError":
                this.result = RESULT.OpLogicalError;
                break;
            case "OpPhisicalError":
                this.result = RESULT.OpPhisicalError;
                break;
            default:
                this.result = RESULT.NoResult;
                break;
        }
    }

    public RESULT getResult() {
        return result;
    }

    public enum RESULT {
        NoResult, //fallback for unrecognised values
        OpSuccess,
        OpLogicalError,
        OpPhisicalError,
    }
}
