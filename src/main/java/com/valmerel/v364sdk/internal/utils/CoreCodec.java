/*
 * Generic over C, the core type, and S, the SDK type, so one implementation serves both directions
 * for a single pair of models.
 */
package com.valmerel.v364sdk.internal.utils;

/**
 * Converts between a core (protocol or platform) model and the SDK model the services expose:
 * encode builds the SDK model, decode builds the core one.
 */
public interface CoreCodec<C, S> {

    S encode(C coreMessage);

    C decode(S sdkMessage);
}
