/*
 * Base for client tasks run through call(): it refuses a second concurrent run, honors a cancel
 * flag, tells an optional listener about start, progress and finish, and hands the real work to
 * doCall(). Subclasses implement doCall() and may call doFireTaskProgress and checkCancelled from
 * it. State lives in atomics so cancel, setListener and isRunning can be used from other threads
 * while call() runs. A listener that throws a RuntimeException is logged and ignored, so it does
 * not abort the task.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.ICsrClientTask;
import com.valmerel.io.csr.client.task.ICsrClientTaskListener;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskCanceledException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCsrClientTask<T> implements ICsrClientTask<T> {

  // --------------------------------------------------------------------------
  // STATIC FIELDS
  // --------------------------------------------------------------------------

  private static final Logger              LOGGER = LoggerFactory.getLogger(ICsrClientTask.class);

  // --------------------------------------------------------------------------
  // INSTANCE FIELDS
  // --------------------------------------------------------------------------

  protected final AtomicBoolean            canceled;
  /**
   * Set atomically at the start of call() and cleared in its finally block, so it is true only
   * while a run is in progress.
   */
  protected final AtomicBoolean            running;
  /**
   * Read once per event, so replacing the listener mid-run affects only the events fired after
   * that.
   */
  protected final AtomicReference<ICsrClientTaskListener> listenerRef;

  // --------------------------------------------------------------------------
  // INSTANCE METHODS
  // --------------------------------------------------------------------------

  public AbstractCsrClientTask() {
    this.canceled = new AtomicBoolean(false);
    this.running = new AtomicBoolean(false);
    this.listenerRef = new AtomicReference<>(null);
  }

  @Override
  public boolean isRunning() {
    return running.get();
  }

  @Override
  public boolean isCanceled() {
    return canceled.get();
  }

  @Override
  public boolean cancel() {
    // Only sets the flag and does not interrupt doCall(); the flag is seen at the start of call()
    // and wherever a subclass calls checkCancelled. A cancel before a run stops that next run,
    // while one made during a run without checks is cleared when the run ends.
    canceled.set(true);

    // always successful...
    return true;
  }

  @Override
  public T call() throws IllegalStateException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {
    // The check and the mark are one atomic step, so a second concurrent call() gets
    // IllegalStateException before the try block and cannot reset the running flag of the first.
    if (running.getAndSet(true)) {
      throw new IllegalStateException("already running");
    }
    try {
      // A cancel made before start throws from inside the try, so the finally block still runs:
      // the flags reset and onTaskFinished fires even though onTaskStarted never did.
      checkCancelled();

      LOGGER.debug("task started - {}", this.getClass());
      doFireTaskStarted();

      // actual invocation...
      return doCall();
    } catch (RuntimeException e) {
      // Runtime exceptions from doCall() or from the progress checks are wrapped; the other
      // exceptions declared by call() pass through as thrown.
      throw new CsrClientTaskException("internal task error", e);
    } finally {

      // task is now finished...
      running.set(false);
      // Clearing the flag here means one cancel affects at most one run.
      canceled.set(false);

      // Fired after running is cleared, so a listener calling isRunning() from onTaskFinished sees
      // false.
      doFireTaskFinished();

      LOGGER.debug("task finished - {}", this.getClass());
    }
  }

  @Override
  public ICsrClientTaskListener getListener() {
    return listenerRef.get();
  }

  @Override
  public void setListener(ICsrClientTaskListener listener) {
    listenerRef.set(listener);
  }

  /**
   * Check if this task has been canceled and, if this is the case, throw a {@link CsrClientTaskCanceledException}.
   * 
   * @throws CsrClientTaskCanceledException task has been canceled
   */
  protected void checkCancelled() throws CsrClientTaskCanceledException {
    if (isCanceled()) {
      LOGGER.debug("aborting, task has been canceled");
      throw new CsrClientTaskCanceledException();
    }
  }

  /**
   * Fire a {@link ICsrClientTaskListener#onTaskStarted()} event.
   */
  private void doFireTaskStarted() {
    // Copied to a local so that a concurrent setListener(null) between the null check and the call
    // cannot cause a NullPointerException.
    final ICsrClientTaskListener listener = listenerRef.get();
    if (listener == null) {

      // noting to do...
      return;
    }

    try {
      listener.onTaskStarted();
    } catch (RuntimeException e) {
      // something terrible is happening...
      LOGGER.warn("TaskStarted event dispatching failed", e);
    }
  }

  /**
   * Fire a {@link ICsrClientTaskListener#onTaskFinished()} event.
   */
  private void doFireTaskFinished() {
    final ICsrClientTaskListener listener = listenerRef.get();
    if (listener == null) {

      // noting to do...
      return;
    }

    try {
      listener.onTaskFinished();
    } catch (RuntimeException e) {
      // something terrible is happening...
      LOGGER.warn("TaskFinished event dispatching failed", e);
    }
  }

  /**
   * Fire a {@link ICsrClientTaskListener#onTaskProgress(int, int)} event.
   */
  protected void doFireTaskProgress(final int current, final int total) {
    // These checks run before the listener lookup and outside the try, so a negative value throws
    // IllegalArgumentException into doCall(), which call() then wraps as CsrClientTaskException;
    // current greater than total is not rejected.
    ArgUtils.assertUInt(current);
    ArgUtils.assertUInt(total);

    final ICsrClientTaskListener listener = listenerRef.get();
    if (listener == null) {

      // noting to do...
      return;
    }
    LOGGER.debug("dispatching TaskProgress event - progress: {}/{}", current, total);
    try {
      listener.onTaskProgress(current, total);
    } catch (RuntimeException e) {
      // something terrible is happening...
      LOGGER.warn("TaskProgress event dispatching failed", e);
    }
  }

  /**
   * Actual task invocation.
   * 
   * @return
   * @throws InterruptedException
   * @throws CsrClientNotConnectedException
   * @throws CsrClientCmdException
   * @throws CsrClientTaskException
   */
  protected abstract T doCall() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException;
}
