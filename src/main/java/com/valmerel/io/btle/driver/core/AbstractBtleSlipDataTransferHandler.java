/*
 * Turns a queue of GATT values into the byte stream the SLIP layer reads. doReceiveRawBytes drains
 * one queued value at a time into the caller's buffer and remembers where it stopped.
 * doClearReceiveBuffer discards both the queue and that partly read value. Subclasses supply the
 * link state and the exception type used once the link is gone and the queue is empty.
 */
package com.valmerel.io.btle.driver.core;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.slip.impl.AbstractSlipIoDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.util.Queue;

/**
 * SLIP over GATT: the SLIP byte stream travels in the values of GATT writes and notifications,
 * which split it at any point, so a frame may span several values and a value may hold parts of
 * several frames. The values received are put into the input queue by the GATT callbacks and read
 * from it here in order; frames sent are handed to {@link #doSendRawData(byte[])}, which splits
 * them to fit the ATT MTU.
 */
public abstract class AbstractBtleSlipDataTransferHandler extends AbstractSlipIoDataTransferHandler {

    /**
     * Pause between two looks at the input queue while it is being cleared.
     */
    private static final int CLEAR_POLL_INTERVAL_MS = 5;

    /**
     * Filled from outside this class; it is read only in doReceiveRawBytes and emptied by
     * doClearReceiveBuffer.
     */
    private final Queue<UBytes> slipInputQueue;
    private final ITimeoutFactory timeoutFactory;

    /* value taken from the queue but not read to its end, and the read position in it */
    private UBytes pendingData = null;
    /**
     * Meaningful only while pendingData is non-null; it is reset to 0 whenever a new value is
     * polled.
     */
    private int pendingOffset = 0;

    protected AbstractBtleSlipDataTransferHandler(final Queue<UBytes> slipInputQueue,
                                                  final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
        super(new DefaultSlipInputDataProcessor(), new DefaultSlipOutputDataProcessor(), timeoutFactory);
        ArgUtils.assertNotNull(slipInputQueue);

        this.slipInputQueue = slipInputQueue;
        this.timeoutFactory = timeoutFactory;
    }

    /**
     * @return whether the link still stands; once it is gone, reads fail after the queued data
     */
    protected abstract boolean isConnected();

    protected abstract NotConnectedException doCreateNotConnectedException(String message);

    /**
     * Drops the queued input and whatever arrives until the timeout passes.
     */
    @Override
    protected void doClearReceiveBuffer(final int timeout) throws InterruptedException {
        final ITimeout clearTimeout = this.timeoutFactory.create(timeout);

        while (true) {
            // Dropping the partly read value as well keeps its leftover bytes out of the first
            // frame read after the clear.
            this.pendingData = null;
            this.slipInputQueue.clear();

            // Clearing comes before the expiry check, so the queue is always emptied at least
            // once, even with a zero timeout.
            if (clearTimeout.isExpired()) {
                return;
            }
            // Sleeps at most 5 ms and at least 1 ms, so values arriving during the wait are
            // dropped on the next pass; with 3 ms left it sleeps 3 ms.
            Thread.sleep(Math.max(1, Math.min(CLEAR_POLL_INTERVAL_MS, clearTimeout.getRemainingMs())));
        }
    }

    @Override
    protected int doReceiveRawBytes(final byte[] buff) throws NotConnectedException {
        if (this.pendingData == null) {
            this.pendingData = this.slipInputQueue.poll();
            this.pendingOffset = 0;

            if (this.pendingData == null) {
                // Data queued before the link went down is still delivered; only an empty queue
                // reports the loss.
                if (!this.isConnected()) {
                    throw this.doCreateNotConnectedException("connection closed");
                }
                // On a live link an empty queue returns 0 at once rather than blocking.
                return 0;
            }
        }

        // Copies as much of the value as fits. A 20-byte value read into a 16-byte buffer gives 16
        // bytes now and the last 4 on the next call, with pendingOffset at 16 in between.
        final int count = Math.min(buff.length, this.pendingData.length() - this.pendingOffset);
        System.arraycopy(this.pendingData.toArray(), this.pendingOffset, buff, 0, count);
        this.pendingOffset += count;

        // Releasing the finished value makes the next call poll the queue, so one read never joins
        // bytes from two values.
        if (this.pendingOffset >= this.pendingData.length()) {
            this.pendingData = null;
        }

        return count;
    }
}
