/*
 * Builds packets as immutable holders of their addresses, time and payload. The short createPacket
 * gets the current time from the injected provider and passes it to the long form, so both paths
 * create the same packet class.
 */
package com.valmerel.iclc.io.transfer.raw.impl;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;

/**
 * Creates immutable raw packets; packets without a timestamp get the provider's current time.
 */
public class RawPacketFactory implements IRawPacketFactory {

	/**
	 * Must be set before any packet is created, since the short createPacket always reads the time
	 * from it.
	 */
	private final ITimestampProvider timestampProvider;

	public RawPacketFactory(final ITimestampProvider timestampProvider) throws IllegalArgumentException {
		// Rejects a null provider here so that createPacket without a timestamp cannot fail later.
		ArgUtils.assertNotNull(timestampProvider);
		this.timestampProvider = timestampProvider;
	}

	@Override
	public IRawPacket createPacket(final IEpAddress senderAddress, final IEpAddress receiverAddress,
			final UBytes payload) {
		// Reads the time once, so the packet's timestamp is the moment of this call.
		return createPacket(senderAddress, receiverAddress, timestampProvider.getMs(), payload);
	}

	@Override
	public IRawPacket createPacket(final IEpAddress senderAddress, final IEpAddress receiverAddress,
			final long timestamp, final UBytes payload) {
		// Arguments are stored as given, without checks; addresses and payload may be null.
		return new RawPacket(senderAddress, receiverAddress, timestamp, payload);
	}

	/**
	 * All fields are final and set only in the constructor, so a packet can be shared between
	 * threads once created.
	 */
	private static final class RawPacket implements IRawPacket {

		private final IEpAddress senderAddress;
		private final IEpAddress receiverAddress;
		private final long timestamp;
		/**
		 * Holds the caller's reference; the packet does not copy the payload.
		 */
		private final UBytes payload;

		RawPacket(final IEpAddress senderAddress, final IEpAddress receiverAddress, final long timestamp,
				final UBytes payload) {
			this.senderAddress = senderAddress;
			this.receiverAddress = receiverAddress;
			this.timestamp = timestamp;
			this.payload = payload;
		}

		@Override
		public IEpAddress getSenderAddress() {
			return senderAddress;
		}

		@Override
		public IEpAddress getReceiverAddress() {
			return receiverAddress;
		}

		@Override
		public long getTimestamp() {
			return timestamp;
		}

		@Override
		public UBytes getPayload() {
			return payload;
		}

		@Override
		public int getPayloadSize() {
			// A null payload counts as 0 bytes instead of throwing.
			return (payload == null) ? 0 : payload.length();
		}

		@Override
		public String toString() {
			return "RawPacket[from=" + senderAddress + ", to=" + receiverAddress + ", time=" + timestamp
					+ ", payload=" + payload + "]";
		}
	}
}
