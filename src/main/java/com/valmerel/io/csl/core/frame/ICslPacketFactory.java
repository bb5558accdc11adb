/*
 * Wraps a ciphered frame in a transport packet with sender and receiver addresses and a timestamp.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.IPacket;

/**
 * Creates packets that carry ciphered frames between two endpoints.
 */
public interface ICslPacketFactory {

	IPacket<CslCipheredFrame> createPacket(IEpAddress senderAddress, IEpAddress receiverAddress, long timestamp,
			CslCipheredFrame frame) throws IllegalArgumentException;
}
