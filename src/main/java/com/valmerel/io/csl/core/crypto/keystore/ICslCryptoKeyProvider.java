/*
 * Contract for a store holding at most one key per ECslCryptoKeyType role. putKey overwrites, and
 * the getters throw CslCryptoKeyNotAvailableException instead of returning null. The typed getters
 * also check that the key is of the requested kind.
 */
package com.valmerel.io.csl.core.crypto.keystore;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Holds keys by their role.
 */
public interface ICslCryptoKeyProvider {

	/**
	 * Stores the key, replacing any key of the same type.
	 */
	void putKey(ECslCryptoKeyType type, Key key) throws IllegalArgumentException;

	/**
	 * @throws CslCryptoKeyNotAvailableException if no key of the type is held
	 */
	Key getKey(ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

	/**
	 * @throws CslCryptoKeyNotAvailableException if no public key of the type is held
	 */
	PublicKey getPublicKey(ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

	/**
	 * @throws CslCryptoKeyNotAvailableException if no private key of the type is held
	 */
	PrivateKey getPrivateKey(ECslCryptoKeyType type) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

	/**
	 * Reports whether a private key is present without throwing, so callers can test a role before
	 * calling getPrivateKey.
	 */
	boolean containsPrivateKey(ECslCryptoKeyType type) throws IllegalArgumentException;
}
