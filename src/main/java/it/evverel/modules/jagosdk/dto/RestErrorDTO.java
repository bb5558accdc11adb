/*
 * Immutable holder of a failed request's status code and error body; JagoRestException wraps it.
 */
package it.evverel.modules.jagosdk.dto;

import okhttp3.ResponseBody;

/**
 * A failed backend request: the HTTP status, or 0 when the request could not be completed, and
 * the raw error body, which may be null.
 */
public class RestErrorDTO {

    private final int code;
    /**
     * This is an okhttp ResponseBody, which can be read only once, so only one consumer should
     * read it.
     */
    private final ResponseBody errorBody;

    public RestErrorDTO(int code, ResponseBody errorBody) {
        this.code = code;
        this.errorBody = errorBody;
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getErrorBody() {
        return errorBody;
    }
}
