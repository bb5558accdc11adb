/*
 * Converts secp224r1 public keys to and from their 56-byte wire form and runs ECDH through a
 * private Bouncy Castle provider. The three methods cover one exchange: encode the local public
 * key for sending, rebuild the peer's key from received bytes, then derive the shared secret from
 * it and the local private key.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * ECDH helpers for the secp224r1 handshake. Public keys travel as their raw point, X then Y, 28
 * bytes each.
 */
public final class CslEcdhUtils {

	/**
	 * Passed to KeyAgreement.getInstance directly, so it works without registering the provider
	 * with java.security.Security.
	 */
	private static final Provider EC_PROVIDER = new BouncyCastleProvider();

	private CslEcdhUtils() {
	}

	/**
	 * @return the raw point of a secp224r1 public key (56 bytes)
	 * @throws IllegalArgumentException if the key is not such a key
	 */
	public static UBytes createPublicKeyRawData(final PublicKey publicKey) throws IllegalArgumentException {
		ArgUtils.assertNotNull(publicKey);
		try {
			// Encoding failures become IllegalArgumentException, whereas createSecp224r1PublicKey
			// reports bad points as CslCryptoException.
			return UBytes.createUnsafe(KeyUtils.createEcPublicKeyRawPointData(publicKey));
		} catch (final GeneralSecurityException e) {
			throw new IllegalArgumentException("invalid EC public key", e);
		}
	}

	/**
	 * @param rawData the raw point, X then Y (56 bytes)
	 */
	public static PublicKey createSecp224r1PublicKey(final UBytes rawData) throws IllegalArgumentException, CslCryptoException {
		ArgUtils.assertNotNull(rawData);
		try {
			// Any GeneralSecurityException from KeyUtils, such as for bytes that form no valid
			// point, is rethrown as CslCryptoException.
			return KeyUtils.createEcSecp224r1PublicKeyFromRawPointData(rawData.toArray());
		} catch (final GeneralSecurityException e) {
			throw new CslCryptoException("invalid secp224r1 point", e);
		}
	}

	/**
	 * @return the ECDH shared secret: the X coordinate of the shared point
	 */
	public static byte[] generateSharedSecret(final PublicKey remotePublicKey, final PrivateKey localPrivateKey)
			throws IllegalArgumentException, CslCryptoException {
		ArgUtils.assertNotNull(remotePublicKey);
		ArgUtils.assertNotNull(localPrivateKey);
		try {
			final KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH", EC_PROVIDER);
			keyAgreement.init(localPrivateKey);
			keyAgreement.doPhase(remotePublicKey, true);
			// For secp224r1 the secret is 28 bytes, the size of one coordinate. It is returned
			// raw, not hashed, so any key derivation is up to the caller.
			return keyAgreement.generateSecret();
		} catch (final GeneralSecurityException e) {
			throw new CslCryptoException("ECDH failed", e);
		}
	}
}
