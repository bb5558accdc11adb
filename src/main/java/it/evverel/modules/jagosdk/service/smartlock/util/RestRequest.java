/*
 * Turns Retrofit's callback style into a blocking call: execute enqueues the call with a
 * FutureRestCallback and waits on that callback.
 */
package it.evverel.modules.jagosdk.service.smartlock.util;

import it.evverel.modules.jagosdk.dto.RestErrorDTO;
import it.evverel.modules.jagosdk.exception.JagoRestException;

import java.util.concurrent.ExecutionException;

import retrofit2.Call;

/**
 * Runs a Retrofit call and waits for its result, so services can chain backend requests in
 * order.
 *
 * WARNING: execute() blocks until the response arrives; do not call it on the thread that
 *          delivers Retrofit's callbacks.
 *
 * @param <T> the body of a successful response
 */
public class RestRequest<T> {

    /**
     * A Retrofit Call can run only once, so a RestRequest serves a single execute.
     */
    private final Call<T> call;

    public RestRequest(Call<T> call) {
        this.call = call;
    }

    /**
     * Returns the body of a 2xx response, which is null for an empty body. Any other status, and a
     * request that could not be completed (status 0), throws JagoRestException.
     */
    public T execute() throws JagoRestException {
        FutureRestCallback<T> callback = new FutureRestCallback<>();
        call.enqueue(callback);
        try {
            return callback.get();
        } catch (ExecutionException e) {
            // A JagoRestException recorded by the callback, such as one for a non-2xx status, is
            // rethrown as is, so its status survives.
            if (e.getCause() instanceof JagoRestException) {
                throw (JagoRestException) e.getCause();
            }
            // Any other cause becomes status 0 with no body, and the original cause is dropped.
            throw new JagoRestException(new RestErrorDTO(0, null));
        }
    }
}
