/*
 * Ties one gateway configuration connection to its command handler, the shared I/O executor and a
 * Bluetooth connection info provider. It exposes connect, disconnect and task execution for that
 * connection. connect opens the connection, records the link's ATT MTU, and maps nested Bluetooth
 * connect failures to gateway connect failure codes. I/O tasks are submitted to the executor, and
 * doWaitIoFutureDone blocks on their futures, cancels them if the caller is interrupted, and turns
 * their failures into ArgoGatewayIoException. The command handler is created once in the
 * constructor for the same connection and is returned unchanged by getCmdHandler.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultArgoGwCfgIoHandler implements IArgoGwCfgIoHandler {


	/**
	 * getAttMtu reports this value until the provider supplies the link's own value.
	 */
	private static final int DEFAULT_ATT_MTU = 23;

	private final IArgoGwCfgModelAdapter modelAdapter;
	private final IGwCfgClientConnection gwCfgClientConnection;
	private final IGwCfgClientCmdHandler gwCfgClientCmdHandler;
	private final IBtleSlipClientConnectionInfoProvider btleConnInfoProvider;
	private final ExecutorService gwIoService;
	/**
	 * Atomic so that a value written during connect is visible to other threads calling getAttMtu.
	 */
	private final AtomicReference<Integer> attMtuRef = new AtomicReference<Integer>(DEFAULT_ATT_MTU);


	public DefaultArgoGwCfgIoHandler(IArgoGwCfgModelAdapter modelAdapter,
									 IGwCfgClientCmdHandlerFactory gwCfgClientCmdHandlerFactory,
									 IGwCfgClientConnection gwCfgClientConnection,
									 IBtleSlipClientConnectionInfoProvider btleConnInfoProvider,
									 ExecutorService gwIoService) throws IllegalArgumentException {
		super();
		ArgUtils.assertNotNull(modelAdapter);
		ArgUtils.assertNotNull(gwCfgClientCmdHandlerFactory);
		ArgUtils.assertNotNull(gwCfgClientConnection);
		ArgUtils.assertNotNull(btleConnInfoProvider);
		ArgUtils.assertNotNull(gwIoService);
		this.modelAdapter = modelAdapter;
		this.gwCfgClientConnection = gwCfgClientConnection;
		this.gwCfgClientCmdHandler = gwCfgClientCmdHandlerFactory.createCmdHandler(gwCfgClientConnection);
		this.btleConnInfoProvider = btleConnInfoProvider;
		this.gwIoService = gwIoService;
	}



	@Override
	public IArgoGwCfgModelAdapter getModelAdapter() {
		return this.modelAdapter;
	}



	@Override
	public int getAttMtu() {
		return this.attMtuRef.get();
	}



	protected void doConnect() throws GwCfgClientConnectFailedException {
		// Reset before connecting, so that a failed connect or a failed MTU query leaves the
		// default rather than the previous connection's value.
		this.attMtuRef.set(DEFAULT_ATT_MTU);
		this.gwCfgClientConnection.connect();

		// after connected, we try to update the ATT MTU for the communication channel
		if (this.btleConnInfoProvider != null) {
			// If the provider reports that it is not connected, the default value stays in place.
			try {
				int attMtu = this.btleConnInfoProvider.getAttMtu();
				this.attMtuRef.set(attMtu);
			} catch (BtleSlipClientNotConnectedException ignore) {
			}
		}
	}



	@Override
	public void connect() throws ArgoGatewayConnectException {
		try {
			doConnect();
		} catch (GwCfgClientConnectFailedException connectFailedEx) {
			// The failure may arrive wrapped once in a CslClientConnectFailedException. That layer
			// is stripped so that the SLIP exception beneath it can be inspected.
			Throwable cause = connectFailedEx.getCause();
			if (cause instanceof CslClientConnectFailedException) {
				cause = cause.getCause();
			}

			if (cause instanceof BtleSlipClientConnectFailedException) {
				BtleSlipClientConnectFailedException slipConnectFailedEx = (BtleSlipClientConnectFailedException)cause;
				// Code 2 gives BT_DISABLED when the adapter is not powered and IO_ERROR otherwise.
				// Codes 3 and 4 give INTERNAL_ERROR, 10 gives TIMEOUT, 11 gives IO_ERROR and 13
				// gives INCOMPATIBLE_DEVICE. Any other code falls through to the final IO_ERROR.
				// For example, a CSL wrapper around a SLIP failure with code 10 ends as TIMEOUT.
				int slipEc = slipConnectFailedEx.getErrorCode();
				// map the SLIP connect error codes to the gateway connect failure codes
				if (slipEc == 2) {
					Throwable btleCause = slipConnectFailedEx.getCause();
					if (btleCause instanceof BtleAdapterNotPoweredException) {
						throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.BT_DISABLED, btleCause.getMessage(), connectFailedEx);
					} else {
						throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.IO_ERROR, slipConnectFailedEx.getMessage(), connectFailedEx);
					}
				} else if (slipEc == 3 || slipEc == 4) {
					throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR, slipConnectFailedEx.getMessage(), connectFailedEx);
				} else if (slipEc == 10) {
					throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.TIMEOUT, slipConnectFailedEx.getMessage(), connectFailedEx);
				} else if (slipEc == 11) {
					throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.IO_ERROR, slipConnectFailedEx.getMessage(), connectFailedEx);
				} else if (slipEc == 13) {
					throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INCOMPATIBLE_DEVICE, slipConnectFailedEx.getMessage(), connectFailedEx);
				}
			} else if (cause instanceof RuntimeException) {
				// An unchecked cause is reported as INTERNAL_ERROR, with the cause's text in the
				// message.
				throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "internal error - details: " + cause, connectFailedEx);
			}
			// Reached for unmapped SLIP codes and for any other cause, including no cause at all.
			throw  new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.IO_ERROR, connectFailedEx.getMessage(), connectFailedEx);
		}
	}



	@Override
	public void disconnect() {
		this.gwCfgClientConnection.disconnect();
	}



	@Override
	public boolean isConnected() {
		return this.gwCfgClientConnection.isConnected();
	}



	@Override
	public IGwCfgClientCmdHandler getCmdHandler() {
		return this.gwCfgClientCmdHandler;
	}



	@Override
	public <R> Future<R> submitIoTask(Callable<R> ioTask) throws IllegalArgumentException {
		ArgUtils.assertNotNull(ioTask);
		// Tasks run on the executor passed in at construction.
		return this.gwIoService.submit(ioTask);
	}



	@Override
	public <R> R doWaitIoFutureDone(Future<R> ioFuture) throws ArgoGatewayIoException, InterruptedException {
		try {
			return ioFuture.get();
		} catch (InterruptedException iex) {
			// On interrupt, a task that has not finished is canceled before the interrupt is
			// rethrown. If the future came from AbstractArgoGwCfgIoTask.submit, this also sets
			// that task's canceled flag.
			if (!ioFuture.isDone()) {
				ioFuture.cancel(true);
			}
			throw iex;
		} catch (ExecutionException e) {
			Throwable execExCause = e.getCause();
			// An ArgoGatewayIoException thrown by the task, such as one mapped in
			// AbstractArgoGwCfgIoTask.call, reaches the caller unchanged.
			if (execExCause instanceof ArgoGatewayIoException) {
				throw (ArgoGatewayIoException)execExCause;
			} else {
				throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR, "unexpected i/o task failure: " + execExCause, e);
			}
		} catch (CancellationException cex) {
			// CancellationException is unchecked, so this catch must stay before the
			// RuntimeException one; in that order a canceled task reports IO_INTERRUPTED rather
			// than INTERNAL_ERROR.
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.IO_INTERRUPTED, "i/o task canceled", cex);
		} catch (RuntimeException rtex) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR, "internal error", rtex);
		}
	}

}
