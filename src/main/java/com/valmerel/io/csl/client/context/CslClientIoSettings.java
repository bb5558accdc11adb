/*
 * Holds the client's timeouts and retry count in volatile fields, so one thread may change them
 * while others read them between requests. Each value is read and written on its own, with no lock
 * covering several at once. Setters validate before storing, so a rejected value leaves the old
 * one in place.
 */
package com.valmerel.io.csl.client.context;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Timeouts of a CSL client, in ms; they may be changed while the client runs.
 */
public class CslClientIoSettings {

	public static final int DEFAULT_BASE_IO_TIMEOUT = 1000;
	public static final int DEFAULT_SESSION_IO_TIMEOUT = 3000;
	public static final int DEFAULT_BROADCAST_PERIOD = 500;
	public static final int DEFAULT_RECV_RETRY_COUNT = 0;

	/** base wait for a data response, to which each request adds its own extra time */
	private volatile int baseIoTimeout = DEFAULT_BASE_IO_TIMEOUT;

	/** wait for each handshake and session closing response */
	private volatile int sessionIoTimeout = DEFAULT_SESSION_IO_TIMEOUT;

	/** time over which broadcast responses are collected */
	private volatile int broadcastPeriod = DEFAULT_BROADCAST_PERIOD;

	/** further waits of a full timeout each, before a receive gives up */
	private volatile int recvRetryCount = DEFAULT_RECV_RETRY_COUNT;

	public int getBaseIoTimeout() {
		return baseIoTimeout;
	}

	public void setBaseIoTimeout(final int baseIoTimeout) throws IllegalArgumentException {
		// Must be a nonzero unsigned int, so zero and negatives are rejected; the session timeout
		// and the broadcast period follow the same rule.
		ArgUtils.assertUIntNotZero(baseIoTimeout);
		this.baseIoTimeout = baseIoTimeout;
	}

	public int getSessionIoTimeout() {
		return sessionIoTimeout;
	}

	public void setSessionIoTimeout(final int sessionIoTimeout) throws IllegalArgumentException {
		ArgUtils.assertUIntNotZero(sessionIoTimeout);
		this.sessionIoTimeout = sessionIoTimeout;
	}

	public int getBroadcastPeriod() {
		return broadcastPeriod;
	}

	public void setBroadcastPeriod(final int broadcastPeriod) throws IllegalArgumentException {
		ArgUtils.assertUIntNotZero(broadcastPeriod);
		this.broadcastPeriod = broadcastPeriod;
	}

	public int getRecvRetryCount() {
		return recvRetryCount;
	}

	public void setRecvRetryCount(final int recvRetryCount) throws IllegalArgumentException {
		// Zero is allowed here and means a receive gives up after its first timeout. For example,
		// a count of 2 with a 1000 ms timeout allows up to three waits, about 3000 ms; negatives
		// are rejected.
		ArgUtils.assertUInt(recvRetryCount);
		this.recvRetryCount = recvRetryCount;
	}

	@Override
	public String toString() {
		return "CslClientIoSettings[base: " + baseIoTimeout + ", session: " + sessionIoTimeout + ", broadcast: "
				+ broadcastPeriod + ", retries: " + recvRetryCount + "]";
	}
}
