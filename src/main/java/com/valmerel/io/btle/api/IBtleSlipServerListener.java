/*
 * Lifecycle callbacks of the SLIP server: start, stop, and one event for each client connection it
 * accepts.
 */
package com.valmerel.io.btle.api;

/**
 * Receives the events of the SLIP server, on the server's event thread.
 */
public interface IBtleSlipServerListener {

    void onServerStarted(IBtleAdapter btleAdapter);

    void onServerStopped(IBtleAdapter btleAdapter);

    /**
     * @param connection connected link to the client; the listener owns it from now on
     */
    void onClientConnected(IBtleAdapter btleAdapter, IBtleSlipServerConnection connection);
}
