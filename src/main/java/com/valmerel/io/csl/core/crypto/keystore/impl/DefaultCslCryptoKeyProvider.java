/*
 * Keeps keys in an EnumMap indexed by role, guarded by the instance lock. putKey, getKey and
 * containsPrivateKey are synchronized. getPublicKey and getPrivateKey lock only inside getKey,
 * then check the returned key's type outside the lock.
 */
package com.valmerel.io.csl.core.crypto.keystore.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.EnumMap;
import java.util.Map;

/**
 * Key provider backed by a map; safe for use by several threads.
 */
public class DefaultCslCryptoKeyProvider implements ICslCryptoKeyProvider {

	/**
	 * EnumMap is not thread-safe by itself, so every read and write of it goes through a
	 * synchronized method.
	 */
	private final Map<ECslCryptoKeyType, Key> keys = new EnumMap<ECslCryptoKeyType, Key>(ECslCryptoKeyType.class);

	@Override
	public synchronized void putKey(final ECslCryptoKeyType type, final Key key) throws IllegalArgumentException {
		ArgUtils.assertNotNull(type);
		ArgUtils.assertNotNull(key);
		keys.put(type, key);
	}

	@Override
	public synchronized Key getKey(final ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		ArgUtils.assertNotNull(type);
		final Key key = keys.get(type);
		// An empty role is reported as an exception naming the role, never as null, so callers
		// need no null check.
		if (key == null) {
			throw new CslCryptoKeyNotAvailableException("type: " + type);
		}
		return key;
	}

	@Override
	public PublicKey getPublicKey(final ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		final Key key = getKey(type);
		// The instanceof test also rejects a key of another kind stored under the role. For
		// example, a SecretKey under SYMMETRIC_PAYLOAD gives "no public key" here.
		if (!(key instanceof PublicKey)) {
			throw new CslCryptoKeyNotAvailableException("no public key: " + type);
		}
		return (PublicKey) key;
	}

	@Override
	public PrivateKey getPrivateKey(final ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		final Key key = getKey(type);
		if (!(key instanceof PrivateKey)) {
			throw new CslCryptoKeyNotAvailableException("no private key: " + type);
		}
		return (PrivateKey) key;
	}

	@Override
	public synchronized boolean containsPrivateKey(final ECslCryptoKeyType type) throws IllegalArgumentException {
		ArgUtils.assertNotNull(type);
		// instanceof on null is false, so an empty role yields false instead of an exception.
		return keys.get(type) instanceof PrivateKey;
	}
}
