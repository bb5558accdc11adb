/*
 * Validates the address and only then builds an IseoV364, reporting every rejection as a
 * PlatformException.
 */
package com.valmerel.v364sdk.core.model.v364.impl;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gives the V364 server reached through the SOAP web service at an http or https address.
 */
public class IseoV364Factory implements V364Factory {

    @Override
    public V364 getV364(String address) throws PlatformException {
        if (address == null) {
            throw new PlatformException("V364 address is null");
        }
        try {
            // The URL is built only to check its syntax and that the JVM knows its protocol, then
            // thrown away; the original string goes to IseoV364.
            new URL(address);
        } catch (MalformedURLException e) {
            throw new PlatformException(e.getMessage(), e);
        }
        return new IseoV364(address);
    }
}
