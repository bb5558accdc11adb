/*
 * Converts between raw byte forms and Java key objects, for AES-128 and for elliptic-curve keys on
 * secp224r1. Raw input arrays are size-checked, split and read as unsigned big-endian integers.
 * They are then turned into key objects through a KeyFactory tied to one shared BouncyCastle
 * provider, with the curve parameters rebuilt from the curve name on each call. The export methods
 * go the other way: they read the key's scalar or point and write each value into a fixed 28-byte
 * slot through copyUnsigned.
 */
package com.valmerel.iclc.cipher;

import com.valmerel.iclc.utils.lang.ArgUtils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key helpers: AES-128 keys and secp224r1 elliptic-curve keys in their raw forms (a private key as
 * its 28-byte scalar; a public key as its point, X then Y, 28 bytes each, big endian). The curve
 * keys go through the BouncyCastle provider, which knows secp224r1 on every platform.
 */
public final class KeyUtils {

	public static final int AES_128_KEY_SIZE = 16;

	public static final String EC_SECP224R1_CURVE_NAME = "secp224r1";

	/** size of a secp224r1 scalar or coordinate, in bytes */
	public static final int EC_SECP224R1_VALUE_SIZE = 28;

	/**
	 * One provider instance serves every EC call. It is passed to getInstance directly, so it does
	 * not need to be registered with Security.
	 */
	private static final Provider EC_PROVIDER = new BouncyCastleProvider();

	private KeyUtils() {
	}

	/**
	 * @param keyData 16 bytes
	 */
	public static SecretKey createAes128Key(final byte[] keyData) throws IllegalArgumentException {
		// The array must be exactly 16 bytes; any other length is rejected before a key object is
		// built.
		ArgUtils.assertArraySize(keyData, AES_128_KEY_SIZE);
		return new SecretKeySpec(keyData, "AES");
	}

	private static ECParameterSpec getSecp224r1Params() throws GeneralSecurityException {
		// Turns the curve name into its full domain parameters through the provider, because the
		// KeyFactory specs need an ECParameterSpec rather than a name.
		final AlgorithmParameters params = AlgorithmParameters.getInstance("EC", EC_PROVIDER);
		params.init(new ECGenParameterSpec(EC_SECP224R1_CURVE_NAME));
		return params.getParameterSpec(ECParameterSpec.class);
	}

	public static KeyPair createRandomEcSecp224r1KeyPair() throws GeneralSecurityException {
		final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", EC_PROVIDER);
		// A new SecureRandom on each call supplies the randomness for the private scalar.
		generator.initialize(new ECGenParameterSpec(EC_SECP224R1_CURVE_NAME), new SecureRandom());
		return generator.generateKeyPair();
	}

	/**
	 * @param rawValueData the private scalar, 28 bytes, big endian
	 */
	public static PrivateKey createEcSecp224r1PrivateKeyFromRawValueData(final byte[] rawValueData) throws IllegalArgumentException, GeneralSecurityException {
		ArgUtils.assertArraySize(rawValueData, EC_SECP224R1_VALUE_SIZE);
		// Signum 1 reads the bytes as a positive number, so a first byte of 0x80 or more does not
		// give a negative scalar.
		final ECPrivateKeySpec spec = new ECPrivateKeySpec(new BigInteger(1, rawValueData), getSecp224r1Params());
		return KeyFactory.getInstance("EC", EC_PROVIDER).generatePrivate(spec);
	}

	/**
	 * @param rawPointData the public point, X then Y, 28 bytes each, big endian
	 */
	public static PublicKey createEcSecp224r1PublicKeyFromRawPointData(final byte[] rawPointData) throws IllegalArgumentException, GeneralSecurityException {
		// The array must be exactly 56 bytes: X in the first 28 and Y in the next 28, with no
		// prefix byte in front.
		ArgUtils.assertArraySize(rawPointData, 2 * EC_SECP224R1_VALUE_SIZE);
		final byte[] x = new byte[EC_SECP224R1_VALUE_SIZE];
		final byte[] y = new byte[EC_SECP224R1_VALUE_SIZE];
		System.arraycopy(rawPointData, 0, x, 0, EC_SECP224R1_VALUE_SIZE);
		System.arraycopy(rawPointData, EC_SECP224R1_VALUE_SIZE, y, 0, EC_SECP224R1_VALUE_SIZE);
		final ECPublicKeySpec spec = new ECPublicKeySpec(new ECPoint(new BigInteger(1, x), new BigInteger(1, y)), getSecp224r1Params());
		return KeyFactory.getInstance("EC", EC_PROVIDER).generatePublic(spec);
	}

	/**
	 * @return the point of a secp224r1 public key, X then Y, 28 bytes each, big endian
	 * @throws InvalidKeyException if the key is not an elliptic-curve key of that size
	 */
	public static byte[] createEcPublicKeyRawPointData(final PublicKey publicKey) throws IllegalArgumentException, GeneralSecurityException {
		ArgUtils.assertNotNull(publicKey);
		// Checking the type before the cast turns a key of another algorithm into
		// InvalidKeyException rather than ClassCastException.
		if (!(publicKey instanceof ECPublicKey)) {
			throw new InvalidKeyException("not an EC public key: " + publicKey.getAlgorithm());
		}
		// Only the coordinate sizes are checked, not the curve. A coordinate wider than 28 bytes
		// fails in copyUnsigned, and a narrower one is padded with zeros on the left.
		final ECPoint point = ((ECPublicKey) publicKey).getW();
		final byte[] result = new byte[2 * EC_SECP224R1_VALUE_SIZE];
		copyUnsigned(point.getAffineX(), result, 0);
		copyUnsigned(point.getAffineY(), result, EC_SECP224R1_VALUE_SIZE);
		return result;
	}

	/**
	 * @return the scalar of a secp224r1 private key, 28 bytes, big endian
	 * @throws InvalidKeyException if the key is not an elliptic-curve key of that size
	 */
	public static byte[] createEcPrivateKeyRawValueData(final PrivateKey privateKey) throws IllegalArgumentException, GeneralSecurityException {
		ArgUtils.assertNotNull(privateKey);
		if (!(privateKey instanceof ECPrivateKey)) {
			throw new InvalidKeyException("not an EC private key: " + privateKey.getAlgorithm());
		}
		final byte[] result = new byte[EC_SECP224R1_VALUE_SIZE];
		copyUnsigned(((ECPrivateKey) privateKey).getS(), result, 0);
		return result;
	}

	/**
	 * Writes the value, left-padded with zeros, into 28 bytes of {@code dest} from {@code offset}.
	 */
	private static void copyUnsigned(final BigInteger value, final byte[] dest, final int offset) throws InvalidKeyException {
		// toByteArray gives the two's complement form, which adds a leading zero byte when the top
		// bit is set. For example, a 28-byte value starting with 0x80 comes back as 29 bytes:
		// 0x00, then 0x80 and the rest.
		byte[] data = value.toByteArray();
		if ((data.length > EC_SECP224R1_VALUE_SIZE) && (data[0] == 0)) {
			// drop the sign byte
			final byte[] trimmed = new byte[data.length - 1];
			System.arraycopy(data, 1, trimmed, 0, trimmed.length);
			data = trimmed;
		}
		// After the sign byte is dropped, only a value wider than 224 bits can still be over 28
		// bytes.
		if (data.length > EC_SECP224R1_VALUE_SIZE) {
			throw new InvalidKeyException("key value too large: " + data.length + " bytes");
		}
		// Aligns the value to the right of its slot. A 26-byte value is written from offset + 2,
		// and the two bytes before it stay zero because dest starts out zeroed.
		System.arraycopy(data, 0, dest, offset + EC_SECP224R1_VALUE_SIZE - data.length, data.length);
	}
}
