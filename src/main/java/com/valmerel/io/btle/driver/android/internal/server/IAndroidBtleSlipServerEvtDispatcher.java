/*
 * Event sink of one server session: start, stop and each accepted client connection reach the
 * session's listener through it.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import com.valmerel.io.btle.api.IBtleSlipServerConnection;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

/**
 * Passes the events of one server session to its listener.
 */
public interface IAndroidBtleSlipServerEvtDispatcher {

    IAndroidBtleAdapter getAdapter();

    void dispatchServerStartedEvent();

    void dispatchServerStoppedEvent();

    void dispatchClientConnectedEvent(IBtleSlipServerConnection conn) throws IllegalArgumentException;
}
