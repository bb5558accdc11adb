/*
 * Pairs a publishing call with a waiting call on one AtomicReference. setAndNotifyInfo stores the
 * value under the reference's monitor and wakes the waiters. awaitAndClearInfo waits under the
 * same monitor and empties the reference when it returns. Only the latest value published before a
 * take is kept.
 */
package com.valmerel.io.btle.driver.core.utils;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands single values from callback threads to a waiting thread. The reference's own monitor is
 * used, so one reference serves one kind of value.
 */
public final class AsyncInterchangeUtils {

    /**
     * Longest single wait, so that a running flag cleared without a notification is seen soon.
     */
    private static final long MAX_WAIT_SLICE_MS = 50;

    /**
     * Publishes the value and wakes the threads waiting on the reference.
     */
    public static <T> void setAndNotifyInfo(final AtomicReference<T> infoRef, final T info) throws IllegalArgumentException {
        ArgUtils.assertNotNull(infoRef);

        synchronized (infoRef) {
            // Publishing null leaves waiters waiting, because they stop only for a non-null value.
            infoRef.set(info);
            infoRef.notifyAll();
        }
    }

    /**
     * Waits until a value is published, the running flag turns false or the timeout passes, then
     * takes the value out of the reference.
     *
     * @return the published value, or null if none was published
     */
    public static <T> T awaitAndClearInfo(final AtomicReference<T> infoRef, final long timeoutMs,
                                          final ITimestampProvider tsProvider, final AtomicBoolean runningFlag)
            throws IllegalArgumentException, InterruptedException {
        ArgUtils.assertNotNull(infoRef);
        ArgUtils.assertUInt(timeoutMs);
        ArgUtils.assertNotNull(tsProvider);
        ArgUtils.assertNotNull(runningFlag);

        // With a timeout of 0, the call takes whatever value is there now without waiting.
        final long endTs = tsProvider.getMs() + timeoutMs;

        synchronized (infoRef) {
            // The loop also absorbs spurious wakeups, and a value already present before the call
            // ends it at once.
            while ((infoRef.get() == null) && runningFlag.get()) {
                final long remainingMs = endTs - tsProvider.getMs();
                if (remainingMs <= 0) {
                    break;
                }
                infoRef.wait(Math.min(remainingMs, MAX_WAIT_SLICE_MS));
            }
            // Clearing means each published value is taken once, and the next call waits for a new
            // one.
            return infoRef.getAndSet(null);
        }
    }

    private AsyncInterchangeUtils() { }
}
