/*
 * Stores the address as given and answers isHttps on each call by passing it to Soap.isHttps, so
 * the result always follows the stored string.
 */
package com.valmerel.v364sdk.core.platformservice.impl;

import com.valmerel.soap.Soap;
import com.valmerel.v364sdk.core.platformservice.IPlatformService;

/**
 * A V364 server reached through its SOAP web service.
 */
public class SoapPlatformService implements IPlatformService {

    private final String addressBase;

    public SoapPlatformService(String addressBase) {
        this.addressBase = addressBase;
    }

    @Override
    public String getAddressBase() {
        return addressBase;
    }

    @Override
    public boolean isHttps() {
        return Soap.isHttps(addressBase);
    }
}
