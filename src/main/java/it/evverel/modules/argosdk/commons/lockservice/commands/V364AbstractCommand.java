/*
 * Runs a lock-service command as a Runnable and hands the outcome to a callback: run() calls the
 * subclass's executeCommand() and passes its result to onSuccess, or passes a DeviceIOException to
 * onFailure.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

public abstract class V364AbstractCommand<T> implements Runnable {

    private LockServiceCommandCallback<T> lockServiceCommandCallback;

    public V364AbstractCommand(LockServiceCommandCallback<T> lockServiceCommandCallback) {
        ArgUtils.assertNotNull(lockServiceCommandCallback);
        this.lockServiceCommandCallback = lockServiceCommandCallback;
    }

    @Override
    public void run() {
        try {
            T result = executeCommand();
            // onSuccess is reached only when executeCommand returns without throwing; other
            // exception types are not caught and leave run() unreported.
            lockServiceCommandCallback.onSuccess(result);
        } catch (DeviceIOException e) {
            lockServiceCommandCallback.onFailure(e);
        }
    }

    protected abstract T executeCommand() throws DeviceIOException;

}
