/*
 * Raw data transfer over a client link, with a limit on received frame size that callers can read
 * and change.
 */
package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;

/**
 * Sends and receives SLIP frames over a SLIP client connection.
 */
public interface IBtleSlipClientDataTransferHandler extends IRawDataTransferHandler {

    /**
     * The limit currently in force, as last set through setMaxReceiveSize.
     */
    int getMaxReceiveSize();

    /**
     * @param maxReceiveSize the most bytes a received frame may have; longer frames are dropped
     */
    void setMaxReceiveSize(int maxReceiveSize) throws IllegalArgumentException;
}
