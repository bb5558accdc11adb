/*
 * Generic one-shot result callback for lock commands, carrying either a typed success value or a
 * DeviceIOException.
 */
package it.evverel.modules.argosdk.commons.lockservice.callbacks;

import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

/**
 * Outcome of one lock command: exactly one of the two methods is called per command.
 *
 * @param <T> the result of the command, Void when there is none
 */
public interface LockServiceCommandCallback<T> {

    void onSuccess(T response);

    /**
     * JagoLockException reads the failure code from this exception type.
     */
    void onFailure(DeviceIOException exception);
}
