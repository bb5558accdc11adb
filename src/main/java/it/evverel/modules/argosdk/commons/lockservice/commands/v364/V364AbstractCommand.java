/*
 * Runs a command on whichever thread calls run and reports the outcome through a callback: a
 * returned value goes to onSuccess, a DeviceIOException goes to onFailure.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.v364;

import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

public abstract class V364AbstractCommand<T> implements Runnable {

    private LockServiceCommandCallback<T> lockServiceCommandCallback;

    public V364AbstractCommand(LockServiceCommandCallback<T> lockServiceCommandCallback) {
        // Checked here so that run can call the callback without a null test.
        ArgUtils.assertNotNull(lockServiceCommandCallback);
        this.lockServiceCommandCallback = lockServiceCommandCallback;
    }

    @Override
    public void run() {
        // Exceptions other than DeviceIOException escape run without reaching the callback.
        try {
            T result = executeCommand();
            lockServiceCommandCallback.onSuccess(result);
        } catch (DeviceIOException e) {
            lockServiceCommandCallback.onFailure(e);
        }
    }

    protected abstract T executeCommand() throws DeviceIOException;
}
