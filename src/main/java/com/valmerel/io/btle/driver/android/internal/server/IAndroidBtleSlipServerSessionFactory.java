/*
 * Builds server sessions and holds the Android Handler given to the sessions it creates, so a new
 * Handler does not affect sessions already running.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import android.os.Handler;

import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

/**
 * Creates server sessions.
 */
public interface IAndroidBtleSlipServerSessionFactory {

    /**
     * Returns the Handler passed to sessions created from now on.
     */
    Handler getServerEvtDispatchHandler();

    /**
     * The handler applies to sessions created afterwards.
     */
    void setServerEvtDispatchHandler(Handler serverEvtDispatchHandler) throws IllegalArgumentException;

    /**
     * Ties the new session to the current adapter and listener.
     */
    IAndroidBtleSlipServerSession createSlipServerSession(IAndroidBtleAdapter currentAdapter,
                                                          IAndroidBtleSlipServerContext serverContext,
                                                          BtleSlipServerSettings serverSettings,
                                                          IBtleSlipServerListener evtListener) throws IllegalArgumentException;
}
