/*
 * Splits the exchange of the base channel into separate send and receive calls. A caller can then
 * read several frames after one request, or read a frame that no request of its own preceded.
 */
package com.valmerel.io.csr.client.channel;

import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.frame.CsrFrame;

/**
 * A frame channel that can also send and receive single frames, for exchanges that the device
 * starts (e.g. an APDU response that it sends in parts).
 */
public interface ICsrClientFrameChannelExt extends ICsrClientFrameChannel {

    /**
     * Pair this with receive when the device answers in more than one frame.
     */
    void send(CsrFrame frameToSend)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException;

    /**
     * @param timeout how long to wait for a frame, in milliseconds
     */
    CsrFrame receive(int timeout)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException;
}
