/*
 * Holds one package name for the firmware update service as IPackageInfo; set once in the
 * constructor, with no setter.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl;

import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;

public class PackageInfo implements IPackageInfo {

    private String name;

    public PackageInfo(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
