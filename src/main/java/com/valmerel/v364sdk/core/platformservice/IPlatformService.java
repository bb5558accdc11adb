package com.valmerel.v364sdk.core.platformservice;

/**
 * Where a V364 server is reached.
 */
public interface IPlatformService {

    /**
     * The server address as it was given, which is also the key of its plant in the keychain.
     */
    String getAddressBase();

    /**
     * Whether the server answers over HTTPS.
     */
    boolean isHttps();
}
