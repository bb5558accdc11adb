/*
 * Constant names must match the SOAP result names, since SoapPlatformApi converts by name with
 * valueOf.
 */
package com.valmerel.v364sdk.core.platformservice.model;

/**
 * Outcome of a remote operation, as a V364 server reports it.
 */
public enum CoreRemoteResponseResult {
    /**
     * Unrecognised or missing result.
     */
    NoResult,
    OpSuccess,
    OpLogicalError,
    OpPhisicalError
}
