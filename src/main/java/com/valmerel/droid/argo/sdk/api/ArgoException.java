/*
 * Common checked base exception for the SDK, passing message and cause straight to Exception.
 */
package com.valmerel.droid.argo.sdk.api;

/**
 * Base class for SDK exceptions.
 */
public class ArgoException extends Exception {
    public ArgoException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgoException(Throwable cause) {
        super(cause);
    }
}
