/*
 * Backend failure exception that carries the RestErrorDTO; its message includes the status, so it
 * reads "status 0" when no response came.
 */
package it.evverel.modules.jagosdk.exception;

import it.evverel.modules.jagosdk.dto.RestErrorDTO;

/**
 * Failure of a backend request. The error holds the HTTP status, or 0 when no response came.
 */
public class JagoRestException extends JagoException {

    private final RestErrorDTO restError;

    public JagoRestException(RestErrorDTO restError) {
        // restError must not be null, because getCode is called on it before the field is set.
        super("REST request failed with status " + restError.getCode());
        this.restError = restError;
    }

    public RestErrorDTO getRestError() {
        return restError;
    }
}
