/*
 * Holds the answer of ArgoGateway.getAuthState, telling whether the session is logged in.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Authentication state of a gateway session.
 */
public interface ArgoGwAuthState {

    boolean isAuthenticated();
}
