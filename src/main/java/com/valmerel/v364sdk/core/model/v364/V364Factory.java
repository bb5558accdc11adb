package com.valmerel.v364sdk.core.model.v364;

import com.valmerel.v364sdk.core.platformservice.PlatformException;

/**
 * Gives the V364 server at an address.
 */
public interface V364Factory {

    /**
     * @throws PlatformException if the address is not a valid URL
     */
    V364 getV364(String address) throws PlatformException;
}
