/*
 * Checked exception for failed preference operations, used by CipheredArgoPreferences to wrap
 * decoding, encryption, JSON and file errors under one type.
 */
package com.valmerel.droid.argo.sdk.internal.prefs;

/**
 * Since it extends Exception rather than RuntimeException, callers of load, restore, store, backup
 * and delete must catch or declare it.
 */
public class ArgoPreferencesException extends Exception
    {
    /**
     * Creates a new instance.
     *
     * @param detailMessage - the exception detail message. this may be null, if there is no useful
     *   information about this error.
     * @see Exception#Exception(String)
     */
    public ArgoPreferencesException(String detailMessage)
        { super(detailMessage); }


    /**
     * Creates a new instance.
     *
     * @param detailMessage - the exception detail message. this may be null, if there is no useful
     *   information about this error.
     * @param cause - the cause of this exception. this can be null.
     * @see Exception#Exception(String, Throwable)
     */
    public ArgoPreferencesException(String detailMessage, Throwable cause)
        { super(detailMessage, cause); }


    /**
     * Creates a new instance.
     *
     * @param cause - the cause of this exception. this can be null, if there is no usable
     *   information about this error.
     * @see Exception#Exception(Throwable)
     */
    public ArgoPreferencesException(Throwable cause)
        { super(cause); }

    }
