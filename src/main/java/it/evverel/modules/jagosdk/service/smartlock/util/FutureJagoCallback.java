package it.evverel.modules.jagosdk.service.smartlock.util;

import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;

/**
 * This is a concrete implementation of the {@link FutureCallback} class for general Jago operations.
 * It's used when the caller invokes an asynchronous Jago operation that reports its outcome
 * through a {@link JagoCallback}.
 * This class takes care of handling the {@link JagoCallback} response and call the methods
 * of it's abstract superclass.
 *
 * WARNING: when the caller invokes the {@link #get()} method, it will block until the response is
 *          ready; if it gets an exception, it is thrown instead.
 *
 * @param <T>   the Java object that represents the response of a particular Future-like class
 */
public class FutureJagoCallback<T> extends FutureCallback<T> implements JagoCallback<T> {
    @Override
    public void onResponse(T response) {
        // Result is set before done, so a waiting get() cannot return before the response is
        // stored.
        super.setResult(response);
        super.setDone(true);
    }

    @Override
    public void onFailure(JagoException exception) {
        // Stored as is; get() throws it as the cause of an ExecutionException.
        super.setException(exception);
        super.setDone(true);
    }
}
