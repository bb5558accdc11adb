/*
 * Built by both systemRemoteInit overloads, with or without a registration code, from the same
 * three reply fields.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

/**
 * Reply to the registration of the device as remote encoder. Only the result code and message matter.
 */
public class RemoteInitResponse extends WebResponse {

    public RemoteInitResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }
}
