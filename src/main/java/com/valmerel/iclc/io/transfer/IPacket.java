/*
 * Defines the common read-only view of a transferred packet, which raw packet handlers and their
 * packet factories use for addresses, timestamps and payload.
 */
package com.valmerel.iclc.io.transfer;

import com.valmerel.iclc.io.conn.address.IEpAddress;

/**
 * A payload with its sender, its receiver and the time it was created.
 *
 * @param <T> payload type
 */
public interface IPacket<T> {

	/**
	 * @return the sender, may be <code>null</code> if unknown
	 */
	IEpAddress getSenderAddress();

	/**
	 * @return the receiver, may be <code>null</code> if unknown
	 */
	IEpAddress getReceiverAddress();

	/**
	 * @return creation time in milliseconds, as given by the packet factory's timestamp provider
	 */
	long getTimestamp();

	T getPayload();
}
