/*
 * Exposes only a name, and is passed back to getFirmwareFile to fetch a file.
 */
package com.valmerel.v364sdk.services.firmwareupdateservice.model;

/**
 * A firmware package the V364 server offers.
 */
public interface IPackageInfo {

    String getName();
}
