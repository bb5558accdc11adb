/*
 * Builds the SystemGetPackageInfo request, whose operation element stays empty.
 */
package com.valmerel.soap.command;

/**
 * Request without parameters.
 */
public class SystemGetPackageInfo extends OFLACSRequest{

    public SystemGetPackageInfo() {
        super("SystemGetPackageInfo");
    }
}
