/*
 * Pairs the reply status kept by WebResponse with the package list; the array is stored and
 * returned as the same object.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

import com.valmerel.v364sdk.core.platformservice.model.CorePackageInfo;

/**
 * The firmware packages a V364 server offers; empty when it lists none.
 */
public class PackageInfoResponse extends WebResponse {

    private CorePackageInfo[] mPackageInfos;

    public PackageInfoResponse(int resCode, String message, int apiVersion, CorePackageInfo[] packageInfos) {
        super(resCode, message, apiVersion);
        this.mPackageInfos = packageInfos;
    }

    public CorePackageInfo[] getPackageInfos() {
        // A caller changing an element changes it for every later reader.
        return mPackageInfos;
    }
}
