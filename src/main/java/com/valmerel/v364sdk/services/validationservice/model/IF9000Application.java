/*
 * Key handle from keyConnect; connect reports success as a boolean, optionally with a millisecond
 * timeout.
 */
package com.valmerel.v364sdk.services.validationservice.model;

/**
 * An F9000 key running its application.
 */
public interface IF9000Application {

    boolean connect(int millisecondTimeout);

    boolean connect();

    String getPresentation();
}
