/*
 * Converts a status string from a remote response into the STATUS enum by exact, case-sensitive
 * name match, with any other non-null text becoming NoRequest. The object holds only that value,
 * fixed at construction and read through getStatus.
 */
package com.valmerel.soap.model;

public class RemoteResponseStatus {

    private STATUS status;

    public RemoteResponseStatus(String status) {
        // A null status makes this switch throw NullPointerException; "AutoFwUpdate" and
        // "AutoFwUpdateRequest" are distinct cases, and "slavewrite" falls to default.
        switch (status) {
            case "SlaveRequest":
                this.status = STATUS.SlaveRequest;
                break;
            case "SlaveWrite":
                this.status = STATUS.SlaveWrite;
                break;
            case "SlaveRead":
                this.status = STATUS.SlaveRead;
                break;
            case "SlaveFwUpdate":
                this.status = STATUS.SlaveFwUpdate;
                break;
            case "AutoWrite":
                this.status = STATUS.AutoWrite;
                break;
            case "AutoFwUpdate":
                this.status = STATUS.AutoFwUpdate;
                break;
            case "OperationEnd":
                this.status = STATUS.OperationEnd;
                break;
            case "EncoderInit":
                this.status = STATUS.EncoderInit;
                break;
            case "AutoFwUpdateRequest":
                this.status = STATUS.AutoFwUpdateRequest;
                break;
            // As the last branch it needs no break.
            default:
                this.status = STATUS.NoRequest;
        }
    }

    public STATUS getStatus() {
        return status;
    }

    public enum STATUS {
        /**
         * Being first, NoRequest has ordinal 0, which matters only to callers that use ordinal().
         */
        NoRequest, //fallback for unrecognised values
        SlaveRequest,
        SlaveWrite,
        SlaveRead,
        SlaveFwUpdate,
        AutoWrite,
        AutoFwUpdate,
        OperationEnd,
        EncoderInit,
        AutoFwUpdateRequest,
    }
}
