/*
 * Keeps the current identity, which is either loaded from preferences or newly created, and can be
 * stored back to preferences. hasIdentity tells whether one is present yet.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

import com.valmerel.droid.argo.sdk.internal.prefs.IArgoPreferences;

/**
 * Creates, loads and stores the identity of this installation.
 */
public interface IArgoIdentityStore {

    boolean hasIdentity();

    IArgoIdentity getIdentity();

    void loadIdentity(IArgoPreferences prefs) throws IllegalArgumentException, ArgoIdentityException;

    void createIdentity() throws ArgoIdentityException;

    void storeIdentity(IArgoPreferences prefs) throws ArgoIdentityException;
}
