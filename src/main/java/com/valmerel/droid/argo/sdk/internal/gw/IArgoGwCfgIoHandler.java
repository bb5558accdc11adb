/*
 * Drives the configuration link of one gateway: connect and disconnect control the link, and the
 * command handler issues gateway commands. I/O work is submitted as Callables, whose Futures are
 * awaited with doWaitIoFutureDone; that method reports failures as ArgoGatewayIoException.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Gateway configuration i/o of a connected gateway.
 */
public interface IArgoGwCfgIoHandler {

    IArgoGwCfgModelAdapter getModelAdapter();

    int getAttMtu();

    /**
     * Connect can fail with ArgoGatewayConnectException; isConnected reports the current link
     * state.
     */
    void connect() throws ArgoGatewayConnectException;

    void disconnect();

    boolean isConnected();

    IGwCfgClientCmdHandler getCmdHandler();

    <R> Future<R> submitIoTask(Callable<R> ioTask) throws IllegalArgumentException;

    <R> R doWaitIoFutureDone(Future<R> ioFuture) throws ArgoGatewayIoException, InterruptedException;
}
