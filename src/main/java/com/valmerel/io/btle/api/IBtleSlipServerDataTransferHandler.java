package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;

/**
 * Sends and receives SLIP frames over a client connection accepted by the SLIP server.
 */
public interface IBtleSlipServerDataTransferHandler extends IRawDataTransferHandler {
}
