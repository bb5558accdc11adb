/*
 * Base interface for the per-lock-kind services; each subinterface fixes T, for example to
 * ArgoDevice.
 */
package it.evverel.modules.jagosdk.service.smartlock;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;

/**
 * Commands common to every kind of lock.
 *
 * @param <T> the connected device the service hands out on connect
 */
public interface ISmartLockService<T> {

    void disconnect(LockServiceCommandCallback<Void> callback);
}
