/*
 * Builds block transfer on top of a raw byte stream. send encodes each block as one SLIP frame and
 * hands it to doSendRawData. receive reads raw bytes through non-blocking doReceiveRawBytes into
 * readBuffer, feeds them one at a time to the input processor until a frame is complete, and polls
 * with short sleeps until the receive timeout expires. readBuffer, readPos and readLen persist
 * between calls, so bytes read after a finished frame are kept for the next receive. receive and
 * clearReceiveBuffer are synchronized because they share this state.
 */
package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.slip.ISlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.ISlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.io.IOException;

/**
 * Raw data transfer over SLIP: each block sent goes out as one SLIP frame, each frame received
 * comes back as one block. Subclasses move the raw bytes; their reads must not block, so that this
 * class keeps the receive timeout itself.
 */
public abstract class AbstractSlipIoDataTransferHandler implements IRawDataTransferHandler {

	/** default receive timeout in milliseconds */
	public static final int DEFAULT_RECEIVE_TIMEOUT = 1000;

	/** pause between two reads that found no data, in milliseconds */
	private static final int POLL_INTERVAL = 5;

	/**
	 * Holds the partial-frame state between receive calls; clearReceiveBuffer resets it.
	 */
	private final ISlipInputDataProcessor slipInputProcessor;
	private final ISlipOutputDataProcessor slipOutputProcessor;
	/**
	 * A new timeout is created at the start of every receive call.
	 */
	private final ITimeoutFactory timeoutFactory;

	/**
	 * Volatile so that a change from another thread is seen by the next receive, which is
	 * synchronized while the setter is not.
	 */
	private volatile int receiveTimeout = DEFAULT_RECEIVE_TIMEOUT;

	/** raw bytes read but not yet decoded */
	private final byte[] readBuffer = new byte[512];
	/**
	 * readPos is the next undecoded byte in readBuffer and readLen the number of valid bytes;
	 * readPos less than readLen means bytes are still pending.
	 */
	private int readPos = 0;
	private int readLen = 0;

	protected AbstractSlipIoDataTransferHandler(
			final ISlipInputDataProcessor slipInputProcessor,
			final ISlipOutputDataProcessor slipOutputProcessor,
			final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
		// All three collaborators are required; checking them here keeps send and receive free of
		// null checks.
		ArgUtils.assertNotNull(slipInputProcessor);
		ArgUtils.assertNotNull(slipOutputProcessor);
		ArgUtils.assertNotNull(timeoutFactory);
		this.slipInputProcessor = slipInputProcessor;
		this.slipOutputProcessor = slipOutputProcessor;
		this.timeoutFactory = timeoutFactory;
	}

	@Override
	public int getReceiveTimeout() {
		return receiveTimeout;
	}

	@Override
	public void setReceiveTimeout(final int timeoutMillis) throws IllegalArgumentException {
		// Negative values are rejected by the assertion.
		ArgUtils.assertUInt(timeoutMillis);
		receiveTimeout = timeoutMillis;
	}

	/**
	 * @return the most bytes a received block may have; longer frames are dropped
	 */
	public int getMaxReceiveSize() {
		// The limit is held by the input processor itself, so this handler stores no copy of it.
		return slipInputProcessor.getMaxFrameSize();
	}

	public void setMaxReceiveSize(final int maxReceiveSize) throws IllegalArgumentException {
		// Changing the limit also drops a frame the processor has partly received, as
		// DefaultSlipInputDataProcessor does.
		slipInputProcessor.setMaxFrameSize(maxReceiveSize);
	}

	@Override
	public synchronized void clearReceiveBuffer(final int maxTimeoutMillis) throws InterruptedException, IOException {
		// The argument is checked before any state is touched, so a bad value leaves buffered
		// bytes in place.
		ArgUtils.assertUInt(maxTimeoutMillis);
		// Drops bytes already read but not yet decoded; otherwise receive would still decode them
		// after the clear.
		readPos = 0;
		readLen = 0;
		// Also drops a half-decoded frame, so the next frame starts clean.
		slipInputProcessor.reset();
		// The subclass then drops the raw bytes still waiting at its source.
		doClearReceiveBuffer(maxTimeoutMillis);
	}

	@Override
	public synchronized UBytes receive() throws InterruptedException, IOException {
		// The deadline is fixed once per call, so sleeps and reads that found nothing all count
		// against the same receive timeout.
		final ITimeout timeout = timeoutFactory.create(receiveTimeout);
		while (true) {
			// Bytes left from an earlier read are decoded first; a frame can complete without any
			// new read.
			while (readPos < readLen) {
				// readPos moves past each byte before the frame is returned, so the next call
				// continues right after the END that finished it.
				final UBytes frame = slipInputProcessor.process(readBuffer[readPos++]);
				if (frame != null) {
					return frame;
				}
			}
			// Only reached once every buffered byte is decoded, so resetting the indexes loses
			// nothing.
			readPos = 0;
			readLen = 0;
			// Non-blocking read into the whole buffer, 512 bytes at most per call.
			final int count = doReceiveRawBytes(readBuffer);
			// A negative count means the stream has ended; this is reported as a lost connection,
			// not as a timeout.
			if (count < 0) {
				throw new NotConnectedException("end of stream");
			}
			// The deadline is checked only after a read that found nothing, so a call that keeps
			// getting bytes without a complete frame goes on reading.
			if (count > 0) {
				readLen = count;
			} else if (timeout.isExpired()) {
				// null signals that no frame arrived within the receive timeout.
				return null;
			} else {
				// Sleeps POLL_INTERVAL at most, less if the deadline is nearer, and at least 1 ms;
				// with 3 ms left it sleeps 3 ms, with 0 ms left it sleeps 1 ms.
				Thread.sleep(Math.max(1, Math.min(POLL_INTERVAL, timeout.getRemainingMs())));
			}
		}
	}

	@Override
	public void send(final UBytes data) throws IllegalArgumentException, IOException {
		// A null block is rejected before encoding.
		ArgUtils.assertNotNull(data);
		// The whole block goes out as one SLIP frame; this method is not synchronized with
		// receive.
		doSendRawData(slipOutputProcessor.encode(data.toArray()));
	}

	/**
	 * Drops the raw bytes received so far, waiting at most the given time for more.
	 */
	protected abstract void doClearReceiveBuffer(int timeout) throws InterruptedException, IOException;

	/**
	 * Reads the raw bytes available now, without waiting.
	 *
	 * @return number of bytes read into <code>buff</code>, 0 if none, -1 at the end of the stream
	 */
	protected abstract int doReceiveRawBytes(byte[] buff) throws IOException, InterruptedException;

	/**
	 * Sends one encoded SLIP frame.
	 */
	protected abstract void doSendRawData(byte[] data) throws IOException;
}
