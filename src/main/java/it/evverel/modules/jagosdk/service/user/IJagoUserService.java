package it.evverel.modules.jagosdk.service.user;

import it.evverel.modules.jagosdk.exception.JagoException;

/**
 * The user's account on the backend.
 */
public interface IJagoUserService {

    /**
     * Sends the device's V364 mobile UUID to the backend and waits until the backend has synced
     * it; does nothing when the account has no V364 master.
     */
    void syncUserV364MobileUUID() throws JagoException, InterruptedException;
}
