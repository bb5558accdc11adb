package com.valmerel.iclc.io.transfer.raw;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Creates raw packets.
 */
public interface IRawPacketFactory {

	/**
	 * Creates a packet stamped with the current time.
	 */
	IRawPacket createPacket(IEpAddress senderAddress, IEpAddress receiverAddress, UBytes payload)
			throws IllegalArgumentException;

	/**
	 * Creates a packet with the given timestamp (milliseconds).
	 */
	IRawPacket createPacket(IEpAddress senderAddress, IEpAddress receiverAddress, long timestamp, UBytes payload)
			throws IllegalArgumentException;
}
