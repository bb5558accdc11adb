/*
 * Carries nothing beyond what WebResponse keeps; SoapPlatformApi builds it after sending the
 * maintenance records.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

/**
 * Reply to the upload of maintenance logs. Only the result code and message matter.
 */
public class LogAppendMobileMaintenanceResponse extends WebResponse {

    public LogAppendMobileMaintenanceResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }
}
