/*
 * Base for device I/O tasks that run on an executor supplied by the handler. Before running a
 * subclass's doCall, it checks the connected device's operational mode and feature level, then
 * turns client-library exceptions into ArgoDeviceIoException failure codes. Cancellation is
 * cooperative and relies on a shared canceled flag plus slots holding whichever SBT or CSR client
 * task is in flight. The future returned by submit sets that flag and cancels the in-flight task.
 * Subclasses notice the flag through doCheckCanceled, doSleepCancelable and the doRunCancelable
 * wrappers.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoDeviceIoTask;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.ICsrClientTask;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskCanceledException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTask;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskCanceledException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subclasses supply doCall, plus the minimum feature level and the master-mode requirement that
 * call() checks before it.
 */
abstract class AbstractSbtArgoDeviceIoTask<R> implements IArgoDeviceIoTask<R>,
		Callable<R> {
	final IArgoSbtDeviceIoHandler deviceIoHandler;

	/**
	 * Set once by doCancel and never cleared, so a canceled task stays canceled. It is written on
	 * the caller's thread and read on the worker thread, hence the atomic.
	 */
	private final AtomicBoolean canceled = new AtomicBoolean(false);
	/**
	 * Holds the SBT task currently inside doRunCancelableSbtTask, or null, so that doCancel,
	 * running on another thread, can reach it.
	 */
	private final AtomicReference<ISbtClientTask> cancelableSbtTaskRef = 
			new AtomicReference<ISbtClientTask>(null);
	private final AtomicReference<ICsrClientTask> cancelableCsrTaskRef = 
			new AtomicReference<ICsrClientTask>(null);

	/**
	 * Granularity of doSleepCancelable, so a cancel during a sleep is noticed within about one
	 * slice.
	 */
	private static final int SLEEP_SLICE_MS = 10;
	
	AbstractSbtArgoDeviceIoTask(IArgoSbtDeviceIoHandler deviceIoHandler) {
		ArgUtils.assertNotNull(deviceIoHandler);
		this.deviceIoHandler = deviceIoHandler;
	}
	
	void doCheckCanceled() throws ArgoDeviceIoException {
		if (this.canceled.get()) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_INTERRUPTED, 
					"i/o task canceled by user");
		}
	}
	
	<T> T doRunCancelableSbtTask(ISbtClientTask<T> sbtTask) 
			throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException, 
			SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {
		ArgUtils.assertNotNull(sbtTask);

		// The task is published before the flag is checked, which closes the gap between the two.
		// A cancel that came earlier trips doCheckCanceled, and one that comes later finds the
		// task here and cancels it.
		this.cancelableSbtTaskRef.set(sbtTask);
		
		doCheckCanceled();
		
		T result;
		
		try {
			// A cancel that reaches the running task surfaces as SbtClientTaskCanceledException
			// and becomes the same IO_INTERRUPTED error as doCheckCanceled. All other exceptions
			// propagate to call() for mapping.
			result = sbtTask.call();
		} catch (SbtClientTaskCanceledException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_INTERRUPTED, 
					"i/o task canceled by user", e);
		} finally {
			// Cleared on every outcome, so a later cancel never touches a task that has already
			// finished.
			this.cancelableSbtTaskRef.set(null);
		}
		
		return result;
	}

	<T> T doRunCancelableCsrTask(ICsrClientTask<T> csrTask) 
			throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException, 
			CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {
		ArgUtils.assertNotNull(csrTask);

		// Same publish-then-check ordering as the SBT variant, using its own slot. Only the CSR
		// cancel exception is translated here.
		this.cancelableCsrTaskRef.set(csrTask);
		
		doCheckCanceled();
		
		T result;
		
		try {
			result = csrTask.call();
		} catch (CsrClientTaskCanceledException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_INTERRUPTED, 
					"i/o task canceled by user", e);
		} finally {
			this.cancelableCsrTaskRef.set(null);
		}
		
		return result;
	}
	
	void doSleepCancelable(int sleepMs) throws InterruptedException, ArgoDeviceIoException {
		// Integer division drops the remainder: 25 ms gives 2 slices, or 20 ms. Anything under 10
		// ms, including zero or a negative value, sleeps not at all and skips the cancel check.
		int slices = sleepMs / SLEEP_SLICE_MS;
		
		for (int slice = 0; slice < slices; slice++) {
			doCheckCanceled();
			Thread.sleep(SLEEP_SLICE_MS);
		}
	}
	
	@Override
	public Future<R> submit() {
		// The handler runs this object as a Callable. The wrapper sends cancel through doCancel,
		// so the running client task is stopped as well.
		return new SbtDeviceIoTaskFuture<R>(this.deviceIoHandler.submitIoTask(this));
	}

	/**
	 * Verification runs first, then a cancel check, then doCall. The SbtClientCmd subtypes must
	 * stay ahead of SbtClientCmdException, which catches every remaining command error as
	 * INTERNAL_ERROR. RuntimeExceptions also become INTERNAL_ERROR.
	 */
	@Override
	public R call() throws ArgoDeviceIoException {
		try {
			doVerifyDevice();
			
			doCheckCanceled();
			
			return doCall();
		} catch (RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, 
					"internal i/o execution error", e);
		} catch (SbtClientNotConnectedException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.NOT_CONNECTED, e.getMessage(), e);
		} catch (SbtClientCmdFailureException e) {
			// A failure status reported by the device is translated by the device model adapter
			// instead of using a fixed code.
			ArgoDeviceIoFailureCode fc = mapCmdFailure(e);
			throw new ArgoDeviceIoException(fc, e.getMessage(), e);
		} catch (SbtClientCmdInvalidRequestException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST, 
					e.getMessage(), e);
		} catch (SbtClientCmdInvalidResponseException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_INVALID_RESPONSE, 
					e.getMessage(), e);
		} catch (SbtClientCmdTimeoutException e) {
			// Uses the fixed message "timeout" rather than the library's message.
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_TIMEOUT, "timeout", e);
		} catch (SbtClientCmdPipeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_GENERIC,  e.getMessage(), e);
		} catch (SbtClientCmdException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, 
					e.getMessage(), e);
		} catch (InterruptedException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.IO_INTERRUPTED, 
					"interrupted", e);
		}
	}
	
	/**
	 * Runs on the worker thread after the checks pass. It may throw the listed library exceptions,
	 * which call() translates.
	 */
	protected abstract R doCall() throws ArgoDeviceIoException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	protected abstract SbtFeatureLevel getMinFeatureLevel();
	
	protected abstract boolean isMasterModeRequired();
	
	/**
	 * Reads the handler's info server. The mode check runs only when the subclass asks for master
	 * mode. A device feature level lower than the required one, by compareTo, fails with
	 * CMD_UNSUPPORTED and names both levels.
	 */
	private void doVerifyDevice() throws ArgoDeviceIoException {
		SbtInfoServer infoServer = this.deviceIoHandler.getInfoServer();
			
		if (this.isMasterModeRequired()) {
			if (!SbtDeviceOperationalMode.MASTER.equals(infoServer.getSystemState().getOperationalMode())) {
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, 
						"device not in master mode");
			}
		}
		
		SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
		SbtFeatureLevel minFeatureLevel = this.getMinFeatureLevel();
		if (featureLevel.compareTo(minFeatureLevel) < 0) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, 
					"unsupported - device FL: " + featureLevel + ", required: " + minFeatureLevel);
		}
	}
	
	private ArgoDeviceIoFailureCode mapCmdFailure(SbtClientCmdFailureException e) {
		// A null exception or a missing status falls back to INTERNAL_ERROR.
		SbtStatus cmdStatus = e != null ? e.getCmdStatus() : null;
		return (cmdStatus != null ? 
				this.deviceIoHandler.getDeviceModelAdapter().wrapCmdFailureStatus(cmdStatus) : 
				ArgoDeviceIoFailureCode.INTERNAL_ERROR);
	}

	/**
	 * Runs on the thread that cancels the future. The flag is set first, so work that starts later
	 * stops at doCheckCanceled. Then whichever client task is in flight is canceled, and both
	 * slots may be null between client calls.
	 */
	private void doCancel() {
		
		this.canceled.set(true);
		
		ISbtClientTask sbtTask = this.cancelableSbtTaskRef.get();
		if (sbtTask != null) {
			sbtTask.cancel();
		}
		
		ICsrClientTask csrTask = this.cancelableCsrTaskRef.get();
		if (csrTask != null) {
			csrTask.cancel();
		}
	}
	
	/**
	 * Forwards everything to the executor's future except cancel, which also performs doCancel.
	 */
	private class SbtDeviceIoTaskFuture<V> implements Future<V> {
		
		private final Future<V> wrappedFuture;
		
		SbtDeviceIoTaskFuture(Future<V> wrappedFuture) throws IllegalArgumentException {
			ArgUtils.assertNotNull(wrappedFuture);
			this.wrappedFuture = wrappedFuture;
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			doCancel();
			// mayInterruptIfRunning is ignored and the worker thread is never interrupted.
			// Stopping a running task depends entirely on doCancel.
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
		public V get(long timeout, TimeUnit unit) 
				throws ExecutionException, InterruptedException, TimeoutException {
			return this.wrappedFuture.get(timeout, unit);
		}
	}
}
