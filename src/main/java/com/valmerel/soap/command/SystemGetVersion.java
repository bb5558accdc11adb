/*
 * Builds the SystemGetVersion request, whose operation element stays empty.
 */
package com.valmerel.soap.command;

/**
 * Request without parameters.
 */
public class SystemGetVersion extends OFLACSRequest{

    public SystemGetVersion() {
        super("SystemGetVersion");
    }
}
