/*
 * Constants are matched to the SOAP status by name through valueOf, so renaming one breaks the
 * conversion in SoapPlatformApi.
 */
package com.valmerel.v364sdk.core.platformservice.model;

/**
 * Step a V364 server asks its remote encoder to take next.
 */
public enum CoreRemoteResponseStatus {
    /**
     * Unrecognised status.
     */
    NoRequest,
    SlaveRequest,
    SlaveWrite,
    SlaveRead,
    SlaveFwUpdate,
    AutoWrite,
    AutoFwUpdate,
    OperationEnd,
    EncoderInit,
    AutoFwUpdateRequest
}
