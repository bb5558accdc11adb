/*
 * Generic result callback of the SDK; failures always arrive typed as JagoException, possibly one
 * of its subclasses.
 */
package it.evverel.modules.jagosdk.callback;

import it.evverel.modules.jagosdk.exception.JagoException;

/**
 * Result of an asynchronous SDK operation: exactly one of the two methods is called.
 *
 * @param <T> the result, Void when there is none
 */
public interface JagoCallback<T> {

    void onResponse(T response);

    void onFailure(JagoException exception);
}
