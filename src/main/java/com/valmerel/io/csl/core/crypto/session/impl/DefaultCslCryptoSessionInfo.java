/*
 * Stores the crypto system ID, timestamp and optional public key data in final fields. The two
 * constructors separate the cases: either both key data values are null, or both are non-null. A
 * mix of one present and one absent key cannot be built.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;

/**
 * Immutable session info.
 */
public class DefaultCslCryptoSessionInfo implements ICslCryptoSessionInfo {

	private final CslCryptoSystemID cryptoSystemId;
	private final long timestamp;
	private final UBytes localPublicKeyData;
	private final UBytes remotePublicKeyData;

	/**
	 * Info of a session whose crypto system uses no public keys.
	 */
	public DefaultCslCryptoSessionInfo(final CslCryptoSystemID cryptoSystemId, final long timestamp) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cryptoSystemId);
		this.cryptoSystemId = cryptoSystemId;
		// The timestamp is stored as given, with no range check, so any long value is accepted.
		this.timestamp = timestamp;
		this.localPublicKeyData = null;
		this.remotePublicKeyData = null;
	}

	public DefaultCslCryptoSessionInfo(final CslCryptoSystemID cryptoSystemId, final long timestamp,
			final UBytes localPublicKeyData, final UBytes remotePublicKeyData) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cryptoSystemId);
		ArgUtils.assertNotNull(localPublicKeyData);
		ArgUtils.assertNotNull(remotePublicKeyData);
		this.cryptoSystemId = cryptoSystemId;
		this.timestamp = timestamp;
		this.localPublicKeyData = localPublicKeyData;
		this.remotePublicKeyData = remotePublicKeyData;
	}

	@Override
	public CslCryptoSystemID getCryptoSystemId() {
		return cryptoSystemId;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public UBytes getLocalPublicKeyData() {
		return localPublicKeyData;
	}

	@Override
	public UBytes getRemotePublicKeyData() {
		return remotePublicKeyData;
	}

	@Override
	public String toString() {
		// Leaves out the public key data, printing only the system ID and timestamp.
		return "SessionInfo[" + cryptoSystemId + ", ts: " + timestamp + "]";
	}
}
