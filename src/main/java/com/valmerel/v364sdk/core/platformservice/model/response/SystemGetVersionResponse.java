/*
 * SoapPlatformApi fills mVersion from the version field of the version reply; the other fields
 * come from WebResponse.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

/**
 * Version of the V364 server software.
 */
public class SystemGetVersionResponse extends WebResponse {

    private String mVersion;

    public SystemGetVersionResponse(int resCode, String message, int apiVersion, String version) {
        super(resCode, message, apiVersion);
        this.mVersion = version;
    }

    public String getVersion() {
        return mVersion;
    }
}
