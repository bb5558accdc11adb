package com.valmerel.droid.argo.sdk.api;

/**
 * Indicates that ArgoSDK wasn't able to initialize
 * properly and the reason.
 */
public class ArgoSdkInitException extends ArgoException {
    /**
     * Declared by ArgoSdk.getInstance for failures while creating the manager.
     */
    public ArgoSdkInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgoSdkInitException(Throwable cause) {
        super(cause);
    }
}
