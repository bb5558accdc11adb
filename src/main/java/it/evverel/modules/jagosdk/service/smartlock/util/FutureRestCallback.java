package it.evverel.modules.jagosdk.service.smartlock.util;

import it.evverel.modules.jagosdk.dto.RestErrorDTO;
import it.evverel.modules.jagosdk.exception.JagoRestException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is a concrete implementation of the {@link FutureCallback} class for REST operations.
 * It's used as the Retrofit {@link Callback} of a REST call.
 * This class takes care of handling the {@link Callback} response returned by Retrofit and
 * call the methods of it's abstract superclass.
 *
 * WARNING: when the caller invokes the {@link #get()} method, it will block until the response is
 *          ready; if it gets an exception, it is thrown instead.
 *
 * @param <T>   the Java object that represents the response of a particular Future-like class
 */
public class FutureRestCallback<T> extends FutureCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit counts only HTTP 2xx as successful. Any other status becomes a
        // JagoRestException carrying the status code and the raw error body.
        if (response.isSuccessful()) {
            super.setResult(response.body());
        } else {
            RestErrorDTO errorDTO = new RestErrorDTO(response.code(), response.errorBody());
            super.setException(new JagoRestException(errorDTO));
        }
        // Reached on both branches, only after the result or exception is in place.
        super.setDone(true);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // executed when the request could not be completed; no HTTP status exists, so code 0 is used
        RestErrorDTO errorDTO = new RestErrorDTO(0, null);
        super.setException(new JagoRestException(errorDTO));
        super.setDone(true);
    }
}
