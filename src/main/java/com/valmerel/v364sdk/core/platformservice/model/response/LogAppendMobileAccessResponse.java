/*
 * Carries nothing beyond what WebResponse keeps; SoapPlatformApi builds it after sending the
 * access records.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

/**
 * Reply to the upload of access logs. Only the result code and message matter.
 */
public class LogAppendMobileAccessResponse extends WebResponse {

    public LogAppendMobileAccessResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }
}
