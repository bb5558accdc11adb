package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.slip.ISlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.ISlipOutputDataProcessor;
import com.valmerel.iclc.io.transfer.stream.IStreamDataTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.io.IOException;

/**
 * Provides SLIP raw data transfer over a stream handler. The do* methods pass calls straight to
 * that handler.
 */
public class DefaultSlipIoDataTransferHandlerAdapter extends AbstractSlipIoDataTransferHandler implements IRawDataTransferHandler {

	private final IStreamDataTransferHandler streamDataTransferHandler;

	/**
	 * Create new SLIP-IO stream data handler instance (adapter) that provides raw data transfer
	 * functionalities based on the provided SLIP-IO handling elements and external data transfer 
	 * handler. 
	 * 
	 * @param streamDataTransferHandler I/O data transfer handler
	 * @param slipInputProcessor SLIP-IO input data processor
	 * @param slipOutputProcessor SLIP-IO output data processor
	 * @param timeoutFactory Timeout factory used for time measurements
	 * 
	 * @throws IllegalArgumentException If stream data transfer handler is null
	 * 
	 * @see IStreamDataTransferHandler
	 * @see ISlipInputDataProcessor
	 * @see ISlipOutputDataProcessor
	 * @see ITimeoutFactory
	 */
	public DefaultSlipIoDataTransferHandlerAdapter(
			final IStreamDataTransferHandler streamDataTransferHandler,
			final ISlipInputDataProcessor slipInputProcessor,
			final ISlipOutputDataProcessor slipOutputProcessor,
			final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
		// super must come first, so the stream handler is null-checked only after the parent is
		// built.
		super(slipInputProcessor, slipOutputProcessor, timeoutFactory);

		ArgUtils.assertNotNull(streamDataTransferHandler);
		// The handler passed in has its timeouts overwritten below, so code that depends on its
		// own timeout settings should not share it.
		this.streamDataTransferHandler = streamDataTransferHandler;

		//Set the stream handler timeouts to "no timeout" mode.
		streamDataTransferHandler.setByteTimeout(0);
		streamDataTransferHandler.setReceiveTimeout(0);
	}

	@Override
	protected void doClearReceiveBuffer(
			final int timeout) throws InterruptedException, IOException {
		streamDataTransferHandler.clearReceiveBuffer(timeout);
	}

	@Override
	protected int doReceiveRawBytes(
			final byte[] buff) throws IOException, InterruptedException {
		// Reads up to buff.length bytes starting at offset 0 and returns the handler's count
		// unchanged.
		return streamDataTransferHandler.receive(buff, 0, buff.length);
	}

	@Override
	protected void doSendRawData(
			final byte[] data) throws IOException {
		streamDataTransferHandler.send(data);
	}
}
