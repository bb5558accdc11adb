package com.valmerel.droid.argo.sdk.internal.model.core;

/**
 * Maps values of a lower layer (foreign) enumeration to the values of an API enumeration.
 *
 * @param <F> the foreign value type.
 * @param <A> the API (Argo) enumeration type.
 */
public interface IArgoModelF2AEnumMapper<F, A> {

    /**
     * Provides the API value for the given foreign value.
     *
     * @param foreignEnumEntity the foreign value, may be {@code null}.
     * @return the API value, {@code null} for a {@code null} input; a foreign value
     *         without mapping yields {@code null} or the mapper's fallback value.
     * @throws IllegalArgumentException if the foreign value cannot be mapped.
     */
    A getArgoValue(F foreignEnumEntity) throws IllegalArgumentException;
}
