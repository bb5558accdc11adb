/*
 * Builds a SOAP API client and a SOAP service client for the same address once, in the
 * constructor, and returns those same instances on every call. The final fields keep the address
 * and both clients fixed for the object's life.
 */
package com.valmerel.v364sdk.core.model.v364.impl;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.IPlatformApi;
import com.valmerel.v364sdk.core.platformservice.IPlatformService;
import com.valmerel.v364sdk.core.platformservice.impl.SoapPlatformApi;
import com.valmerel.v364sdk.core.platformservice.impl.SoapPlatformService;

/**
 * A V364 server reached through its SOAP web service at the given address.
 */
public class IseoV364 implements V364 {

    private final String address;
    private final IPlatformApi platformApi;
    private final IPlatformService platformService;

    /**
     * The address is not checked here; IseoV364Factory checks it before construction.
     */
    public IseoV364(String address) {
        this.address = address;
        this.platformApi = new SoapPlatformApi(address);
        this.platformService = new SoapPlatformService(address);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public IPlatformApi getiPlarformApi() {
        return platformApi;
    }

    @Override
    public IPlatformService getiPlatformService() {
        return platformService;
    }
}
