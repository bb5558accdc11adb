/*
 * Adds progress callbacks to the base task. call() fires "started" before the base call and
 * "finished" after it, even when it throws, and subclasses report steps through
 * doFireTaskProgress. Every callback is posted to the main looper, so the listener runs on the
 * main thread without blocking the worker. A null listener makes all three methods no-ops.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;

abstract class AbstractSbtArgoDeviceIoTaskWithProgress<R> extends AbstractSbtArgoDeviceIoTask<R> {
	private final ArgoTaskProgressListener progressListener;
	private final Handler mainThreadHandler;

	AbstractSbtArgoDeviceIoTaskWithProgress(IArgoSbtDeviceIoHandler deviceIoHandler, 
			ArgoTaskProgressListener progressListener) throws IllegalArgumentException {
		super(deviceIoHandler);
		
		this.progressListener = progressListener;
		// A Handler is created only when there is a listener. The null checks in each fire method
		// keep a null handler from being used.
		this.mainThreadHandler = progressListener != null ? 
				new Handler(Looper.getMainLooper()) : null;
	}
	
	@Override
	public R call() throws ArgoDeviceIoException {
		doFireTaskStarted();
		
		try {
			return super.call();
		} finally {
			doFireTaskFinished();
		}
	}
	
	void doFireTaskProgress(final int currProgress, final int maxProgress) {
		
		if (this.progressListener == null) {
			return;
		}
		
		// Posted rather than called, so the worker never waits. Progress events may still be
		// delivered after the task's result is available.
		mainThreadHandler.post(
				() -> {
					AbstractSbtArgoDeviceIoTaskWithProgress.this.progressListener
							.onTaskProgress(currProgress, maxProgress);
				}
		);
	}
	
	private void doFireTaskStarted() {
		final ArgoTaskProgressListener progressListener = this.progressListener;
		
		if (progressListener == null) {
			return;
		}
		
		mainThreadHandler.post(progressListener::onTaskStarted);
	}
	
	private void doFireTaskFinished() {
		final ArgoTaskProgressListener progressListener = this.progressListener;
		
		if (progressListener == null) {
			return;
		}
		
		mainThreadHandler.post(progressListener::onTaskFinished);
	}
}
