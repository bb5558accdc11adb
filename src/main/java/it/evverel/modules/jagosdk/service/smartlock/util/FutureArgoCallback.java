package it.evverel.modules.jagosdk.service.smartlock.util;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.jagosdk.exception.JagoLockException;

/**
 * This is a concrete implementation of the {@link FutureCallback} class for ARGO operations.
 * It's used when the caller invokes an asynchronous lock command that reports its outcome
 * through a {@link LockServiceCommandCallback}.
 *
 * This class takes care of handling the {@link LockServiceCommandCallback} response and call
 * the methods of it's abstract superclass.
 *
 * WARNING: when the caller invokes the {@link #get()} method, it will block until the response is
 *          ready; if it gets an exception, it is thrown instead.
 *
 * @param <T>   the Java object that represents the response of a particular Future-like class
 */
public class FutureArgoCallback<T> extends FutureCallback<T> implements LockServiceCommandCallback<T> {
    /**
     * Stores the status before raising the done flag, so a thread spinning in get() that sees done
     * also sees the result.
     */
    @Override
    public void onSuccess(T status) {
        super.setResult(status);
        super.setDone(true);
    }

    /**
     * The DeviceIOException is wrapped in a JagoLockException, and get() wraps that again in an
     * ExecutionException, so the device error sits two causes deep.
     */
    @Override
    public void onFailure(DeviceIOException exception) {
        super.setException(new JagoLockException(exception));
        super.setDone(true);
    }
}
