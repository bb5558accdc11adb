/*
 * One entry per package name the server listed, built by SoapPlatformApi in the list's order.
 */
package com.valmerel.v364sdk.core.platformservice.model;

/**
 * A firmware package offered by a V364 server.
 */
public class CorePackageInfo {

    private String mName;

    public CorePackageInfo(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
