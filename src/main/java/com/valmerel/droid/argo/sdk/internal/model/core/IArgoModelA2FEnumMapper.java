package com.valmerel.droid.argo.sdk.internal.model.core;

/**
 * Maps values of an API enumeration to the values of a lower layer (foreign) enumeration.
 *
 * @param <F> the foreign value type.
 * @param <A> the API (Argo) enumeration type.
 */
public interface IArgoModelA2FEnumMapper<F, A> {

    /**
     * Provides the foreign value for the given API value.
     *
     * @param argoValue the API value, may be {@code null}.
     * @return the foreign value, {@code null} for a {@code null} input or an API value
     *         without mapping.
     * @throws IllegalArgumentException if the API value cannot be mapped.
     */
    F getForeignEntity(A argoValue) throws IllegalArgumentException;
}
