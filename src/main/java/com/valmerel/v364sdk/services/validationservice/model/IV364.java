package com.valmerel.v364sdk.services.validationservice.model;

/**
 * A V364 server.
 */
public interface IV364 {

    /**
     * The server address as it was given.
     */
    String getAddress();
}
