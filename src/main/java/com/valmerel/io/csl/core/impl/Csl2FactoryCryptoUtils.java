/*
 * Static helpers that build the key provider map and the KD56C settings that the public
 * constructor of DefaultCsl2EcdhAesCoreFactory takes. The map holds one provider under
 * ECDH224R1_KD56C_AES128, which is also the ID that factory picks as its default system when the
 * map contains it.
 */
package com.valmerel.io.csl.core.impl;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

/**
 * Default crypto inputs of {@link DefaultCsl2EcdhAesCoreFactory}.
 */
public final class Csl2FactoryCryptoUtils {

	/** KD56C label of this project's CSL2 key derivation */
	public static final String DEFAULT_KDF108_LABEL = "CSL2-KD56C";

	/** KD56C context of this project's CSL2 key derivation */
	public static final String DEFAULT_KDF108_CONTEXT = "ECDH224R1-AES128";

	/**
	 * Private, because the class has only static members.
	 */
	private Csl2FactoryCryptoUtils() {
	}

	/**
	 * @param ecKeyPair the endpoint's secp224r1 key pair
	 * @return a map that offers {@link CslCryptoSystemID#ECDH224R1_KD56C_AES128} with the key pair
	 */
	public static Map<CslCryptoSystemID, ICslCryptoKeyProvider> createDefaultAesEcdhCryptoKeyProviderMap(final KeyPair ecKeyPair)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(ecKeyPair);
		// Both halves of the key pair go into one provider, under the private and the public key
		// types.
		final DefaultCslCryptoKeyProvider keyProvider = new DefaultCslCryptoKeyProvider();
		keyProvider.putKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE, ecKeyPair.getPrivate());
		keyProvider.putKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC, ecKeyPair.getPublic());
		// Each call returns a new, mutable map, so the caller can add more systems before handing
		// it to the factory.
		final Map<CslCryptoSystemID, ICslCryptoKeyProvider> map = new HashMap<CslCryptoSystemID, ICslCryptoKeyProvider>();
		// ECDH224R1_KD56C_AES128 is the only entry in the map.
		map.put(CslCryptoSystemID.ECDH224R1_KD56C_AES128, keyProvider);
		return map;
	}

	/**
	 * Like {@link #createDefaultAesEcdhCryptoKeyProviderMap(KeyPair)}, with a new random key pair.
	 */
	public static Map<CslCryptoSystemID, ICslCryptoKeyProvider> createDefaultAesEcdhCryptoKeyProviderMap() throws CslCryptoInitException {
		try {
			// Each call creates a new key pair, so maps from separate calls do not share a key
			// pair.
			return createDefaultAesEcdhCryptoKeyProviderMap(KeyUtils.createRandomEcSecp224r1KeyPair());
		} catch (final GeneralSecurityException e) {
			// Key generation failures reach callers as CslCryptoInitException, not as
			// GeneralSecurityException.
			throw new CslCryptoInitException("failed to create EC key pair", e);
		}
	}

	public static CslCryptoKd56cSettings createDefaultKd56cSettings() {
		// Label and context are encoded as US-ASCII bytes. Both strings contain only ASCII
		// characters, so each character becomes one byte.
		return new CslCryptoKd56cSettings(UBytes.createUnsafe(DEFAULT_KDF108_LABEL.getBytes(StandardCharsets.US_ASCII)),
				UBytes.createUnsafe(DEFAULT_KDF108_CONTEXT.getBytes(StandardCharsets.US_ASCII)));
	}
}
