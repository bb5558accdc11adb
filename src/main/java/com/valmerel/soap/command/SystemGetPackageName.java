/*
 * Builds the SystemGetPackageName request, whose operation element stays empty.
 */
package com.valmerel.soap.command;

/**
 * Request without parameters.
 */
public class SystemGetPackageName extends OFLACSRequest{

    public SystemGetPackageName() {
        super("SystemGetPackageName");
    }
}
