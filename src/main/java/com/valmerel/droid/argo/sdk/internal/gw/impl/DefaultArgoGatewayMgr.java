/*
 * Opens and reconnects gateways by submitting connect and reconnect operations to one
 * single-thread executor, so these operations run one at a time in submission order. The blocking
 * connect and reconnect methods submit through their async variants and then wait, turning task
 * failures into ArgoGatewayConnectException. The current gateway is held in a reference that is
 * shared with the submitted operations. getConnected reads that reference and clears it once the
 * gateway reports that it is no longer connected.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGatewayMgr;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultArgoGatewayMgr implements IArgoGatewayMgr {


	/**
	 * The same executor is also handed to each connect operation.
	 */
	private final ExecutorService gwIoService = Executors.newSingleThreadExecutor();
	private final AtomicReference<GwCfgArgoGateway> connectedGatewayRef = new AtomicReference<GwCfgArgoGateway>(null);

	private final IArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory;



	public DefaultArgoGatewayMgr(IArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory) throws IllegalArgumentException {
		super();
		ArgUtils.assertNotNull(gwCfgIoHandlerFactory);
		this.gwCfgIoHandlerFactory = gwCfgIoHandlerFactory;
	}



	@Override
	public ArgoGateway getConnected() {
		GwCfgArgoGateway connArgoGw = connectedGatewayRef.get();
		if (connArgoGw == null) {
			return null;
		}
		// A gateway that has lost its connection is cleared here, so later calls return null
		// without querying it again.
		if (!connArgoGw.isConnected()) {
			connectedGatewayRef.set(null);
			return null;
		}
		return connArgoGw;
	}



	@Override
	public ArgoGateway connect(ArgoGwBtAddress gwAddress, ArgoGwBtConnectionSettings connSettings)
			throws ArgoGatewayConnectException, IllegalArgumentException, InterruptedException {
		Future<ArgoGateway> connectFuture = connectAsync(gwAddress, connSettings);
		return doWaitConnectFutureDone(connectFuture);
	}



	@Override
	public Future<ArgoGateway> connectAsync(ArgoGwBtAddress gwAddress, ArgoGwBtConnectionSettings connSettings)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(gwAddress);
		ArgUtils.assertNotNull(connSettings);
		return this.gwIoService.submit(new GwCfgArgoOpConnect(gwAddress, connSettings, this.connectedGatewayRef, this.gwCfgIoHandlerFactory, this.gwIoService));
	}



	@Override
	public ArgoGateway reconnect(ArgoGateway gw)
			throws ArgoGatewayConnectException, IllegalArgumentException, InterruptedException {
		Future<ArgoGateway> connectFuture = reconnectAsync(gw);
		return doWaitConnectFutureDone(connectFuture);
	}



	@Override
	public Future<ArgoGateway> reconnectAsync(ArgoGateway gw) throws IllegalArgumentException {
		ArgUtils.assertNotNull(gw);
		// Only GwCfgArgoGateway instances are accepted; any other implementation is rejected
		// before anything is queued.
		if (!(gw instanceof GwCfgArgoGateway)) {
			throw new IllegalArgumentException("invalid gateway instance");
		}

		return this.gwIoService.submit(new GwCfgArgoOpReconnect(this.connectedGatewayRef, (GwCfgArgoGateway)gw));
	}



	/**
	 * Blocks until the operation ends. An interrupt while waiting propagates unchanged and does
	 * not cancel the queued or running operation.
	 */
	private <R> R doWaitConnectFutureDone(Future<R> connectFuture) throws ArgoGatewayConnectException, InterruptedException {
		try {
			return connectFuture.get();
		} catch (RuntimeException rtex) {
			// Covers unchecked failures from get, such as CancellationException when the future
			// was canceled.
			throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "internal error", rtex);
		} catch (ExecutionException e) {
			Throwable execExCause = e.getCause();
			// A connect exception thrown by the operation reaches the caller as is; any other
			// cause is wrapped as INTERNAL_ERROR.
			if (execExCause instanceof ArgoGatewayConnectException) {
				throw (ArgoGatewayConnectException)execExCause;
			} else {
				throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "unexpected i/o task failure: " + execExCause, e);
			}
		}
	}
}
