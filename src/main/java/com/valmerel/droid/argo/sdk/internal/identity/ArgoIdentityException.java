/*
 * Checked exception the identity store raises when an identity cannot be loaded, created or
 * stored, optionally carrying the underlying cause.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

public class ArgoIdentityException extends Exception {

    public ArgoIdentityException(final String errMessage) {
        super(errMessage);
    }

    public ArgoIdentityException(final String errMessage, final Throwable cause) {
        super(errMessage, cause);
    }

    public ArgoIdentityException(Throwable cause) {
        super(cause);
    }

}
