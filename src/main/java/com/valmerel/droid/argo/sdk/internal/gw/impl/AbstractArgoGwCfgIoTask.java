/*
 * Runs gateway configuration commands as cancelable tasks on the handler's executor and reports
 * their failures as ArgoGatewayIoException. A subclass supplies doCall. submit hands the task to
 * the handler and wraps the returned future, so that cancel sets a canceled flag instead of
 * interrupting the worker thread. call checks that flag before running doCall, and long-running
 * subclasses check it between steps through doCheckCanceled or doSleepCancelable. Client and
 * connection exceptions are mapped to failure codes, and command errors are translated by the
 * handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoTask;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidRequestException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidResponseException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdPipeException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractArgoGwCfgIoTask<R> implements IArgoGwCfgIoTask<R>, Callable<R> {


	/**
	 * Sets how often doSleepCancelable checks for cancellation: at most every 10 ms, so a cancel
	 * takes effect within about one slice.
	 */
	private static final int SLEEP_SLICE_MS = 10;


	final IArgoGwCfgIoHandler gwCfgIoHandler;
	/**
	 * Written by the wrapping future's cancel and read on the executor thread; it is atomic so
	 * that the write is seen across threads. Nothing here clears it, so once set every later check
	 * fails.
	 */
	private final AtomicBoolean canceled = new AtomicBoolean(false);


	AbstractArgoGwCfgIoTask(IArgoGwCfgIoHandler gwCfgIoHandler) {
		super();
		ArgUtils.assertNotNull(gwCfgIoHandler);
		this.gwCfgIoHandler = gwCfgIoHandler;
	}



	/**
	 * Subclasses call this between steps because cancel does not interrupt the worker thread; this
	 * flag is the only signal they get.
	 */
	void doCheckCanceled() throws ArgoGatewayIoException {
		if (this.canceled.get()) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.IO_INTERRUPTED, "i/o task canceled by user");
		}
	}



	/**
	 * Sleeps in whole 10 ms slices and checks for cancellation before each one. The remainder is
	 * dropped, so 25 ms sleeps 20 ms and anything under 10 ms returns at once. An interrupt during
	 * Thread.sleep propagates as InterruptedException.
	 */
	void doSleepCancelable(int sleepMs) throws InterruptedException, ArgoGatewayIoException {
		int sleepSlices = sleepMs / SLEEP_SLICE_MS;
		for (int i = 0; i < sleepSlices; i++) {
			doCheckCanceled();
			Thread.sleep(SLEEP_SLICE_MS);
		}
	}



	@Override
	public Future<R> submit() {
		// Wrapping the executor's future lets a caller's cancel reach this task's flag as well.
		return new GwCfgIoTaskFuture<R>(this.gwCfgIoHandler.submitIoTask(this));
	}



	@Override
	public R call() throws ArgoGatewayIoException {
		try {
			// Checked before doCall, so a task that was canceled before it started fails with
			// IO_INTERRUPTED instead of doing any work.
			doCheckCanceled();
			return doCall();
		} catch (RuntimeException rtex) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR, "internal i/o execution error", rtex);
		} catch (GwCfgClientNotConnectedException notConnEx) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.NOT_CONNECTED, notConnEx.getMessage(), notConnEx);
		} catch (GwCfgClientCmdFailureException cmdFailureEx) {
			// A command failure carries a gateway error that the model adapter maps to a failure
			// code; when it carries none, the code is INTERNAL_ERROR.
			ArgoGatewayIoFailureCode failureCode = mapGwCfgCmdError(cmdFailureEx);
			throw new ArgoGatewayIoException(failureCode, cmdFailureEx.getMessage(), cmdFailureEx);
		} catch (GwCfgClientCmdInvalidRequestException ireqEx) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.CMD_INVALID_REQUEST, ireqEx.getMessage(), ireqEx);
		} catch (GwCfgClientCmdInvalidResponseException iresEx) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.CMD_INVALID_RESPONSE, iresEx.getMessage(), iresEx);
		} catch (GwCfgClientCmdTimeoutException timeoutEx) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.CMD_TIMEOUT, "timeout", timeoutEx);
		} catch (GwCfgClientCmdPipeException pipeEx) {
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.IO_GENERIC, pipeEx.getMessage(), pipeEx);
		} catch (GwCfgClientCmdException cmdEx) {
			// Any command exception not matched by the catches above becomes INTERNAL_ERROR.
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR, cmdEx.getMessage(), cmdEx);
		} catch (InterruptedException iex) {
			// Interrupts, including one raised during doSleepCancelable, become IO_INTERRUPTED.
			throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.IO_INTERRUPTED, "interrupted", iex);
		}
	}



	private ArgoGatewayIoFailureCode mapGwCfgCmdError(GwCfgClientCmdFailureException cmdFailureEx) {
		GwCfgCmdError cmdError = cmdFailureEx != null ? cmdFailureEx.getCmdError() : null;
		if (cmdError == null) {
			return ArgoGatewayIoFailureCode.INTERNAL_ERROR;
		} else {
			return this.gwCfgIoHandler.getModelAdapter().wrapCmdError(cmdError);
		}
	}



	private void doCancel() {
		this.canceled.set(true);
	}



	protected abstract R doCall()
			throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;



	/**
	 * Delegates everything to the executor's future except cancel, which first marks the enclosing
	 * task as canceled.
	 */
	private class GwCfgIoTaskFuture<V> implements Future<V> {

		private final Future<V> wrappedFuture;


		GwCfgIoTaskFuture(Future<V> wrappedFuture) throws IllegalArgumentException {
			super();
			ArgUtils.assertNotNull(wrappedFuture);
			this.wrappedFuture = wrappedFuture;
		}



		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			AbstractArgoGwCfgIoTask.this.doCancel();
			// Always passes false, whatever mayInterruptIfRunning says, so a running doCall stops
			// only when it next checks the flag. The return value comes from the executor's future
			// alone.
			return this.wrappedFuture.cancel(false);
		}



		@Override
		public boolean isCancelled() {
			return this.wrappedFuture.isCancelled();
		}



		@Override
		public boolean isDone() {
			return this.wrappedFuture.isDone();
		}



		@Override
		public V get() throws ExecutionException, InterruptedException {
			return this.wrappedFuture.get();
		}



		@Override
		public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
			return this.wrappedFuture.get(timeout, unit);
		}
	}

}
