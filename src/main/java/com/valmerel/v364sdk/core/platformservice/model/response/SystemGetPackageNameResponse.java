/*
 * SoapPlatformApi fills mVersion from the version field of the package-name reply; the other
 * fields come from WebResponse.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

/**
 * Name of the solution package the V364 server runs, read as its version.
 */
public class SystemGetPackageNameResponse extends WebResponse {

    private String mVersion;

    public SystemGetPackageNameResponse(int resCode, String message, int apiVersion, String version) {
        super(resCode, message, apiVersion);
        this.mVersion = version;
    }

    public String getVersion() {
        return mVersion;
    }
}
