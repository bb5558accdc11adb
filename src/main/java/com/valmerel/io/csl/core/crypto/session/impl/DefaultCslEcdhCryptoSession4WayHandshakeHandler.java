/*
 * Fills the hooks of the abstract four-way handshake for ECDH: request data, the three steps,
 * session info and session keys. Each side calls initShsKeys as soon as it knows the peer's public
 * key and both random values: the server while processing the request, the client in step 1. That
 * call creates a temporary key provider and the step cipher shared by encrypt and decrypt. After
 * completion, initSessionKeyProvider copies the two derived keys to the session, and reset clears
 * every per-handshake field.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.ICslEcdhCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Four-way handshake with ECDH key agreement. The request carries the client's public key and
 * random value rndC; step 1 carries the server's public key, its random value rndS and the
 * encrypted blocks K0, K1. Both sides derive the payload and signature keys from the shared secret,
 * rndC and rndS; steps 2 and 3 (K2, K0 and K0, K2, encrypted) prove that the peer holds the same
 * keys. The session then uses these keys. Step data is encrypted with AES-128 in CBC mode (zero IV,
 * no padding) under the payload key.
 */
public class DefaultCslEcdhCryptoSession4WayHandshakeHandler extends AbstractCslCryptoSession4WayHandshakeHandler {

	/** one AES block per key block */
	public static final int KEY_BLOCK_SIZE = 16;

	/**
	 * Without padding, the cipher accepts only whole 16-byte blocks, so every step data value
	 * passed to encrypt must be a multiple of 16 bytes long.
	 */
	public static final String SHS_CIPHER_NAME = "AES/CBC/NoPadding";

	protected final ICslEcdhCryptoSessionAuthSupport authSupport;

	/**
	 * Set by the client when it builds the request, or by the server from the request. Step 1
	 * checks it to confirm that a request was sent first.
	 */
	private UBytes rndC = null;
	/**
	 * Generated by the server while processing the request, and read by the client from step 1.
	 */
	private UBytes rndS = null;
	private UBytes remotePublicKeyData = null;
	/**
	 * Stays null until initShsKeys fully succeeds. initSessionKeyProvider refuses to run while it
	 * is null.
	 */
	private ICslCryptoKeyProvider shsKeyProvider = null;
	/**
	 * Set by initShsKeys. decrypt refuses to run while it is null.
	 */
	private ICipherCodec shsCipherCodec = null;

	public DefaultCslEcdhCryptoSession4WayHandshakeHandler(final ICslEcdhCryptoSessionAuthSupport authSupport,
			final ITimestampProvider timestampProvider) throws IllegalArgumentException {
		super(KEY_BLOCK_SIZE, timestampProvider);
		ArgUtils.assertNotNull(authSupport);
		this.authSupport = authSupport;
	}

	@Override
	public CslCryptoSystemID getCryptoSystemId() {
		return authSupport.getSystemId();
	}

	@Override
	protected ICslDataGenerator getRandomDataGenerator() {
		return authSupport.getRandomDataGenerator();
	}

	@Override
	public void reset() {
		// Also drops the derived keys and the step cipher, so a reused handler cannot decrypt with
		// an earlier handshake's keys.
		super.reset();
		rndC = null;
		rndS = null;
		remotePublicKeyData = null;
		shsKeyProvider = null;
		shsCipherCodec = null;
	}

	@Override
	protected UBytes doCreateAddClientSessionRequestData() {
		// The client keeps rndC, because key derivation in step 1 needs it together with the
		// server's rndS.
		rndC = getRandomDataGenerator().createDataBlock(authSupport.getRandomDataSize());
		// Request layout is public key data then rndC. For example, a 65-byte key and a 32-byte
		// random value give 97 bytes, which the server splits with the same two sizes.
		return concat(authSupport.getLocalPublicKeyData(), rndC);
	}

	@Override
	protected UBytes doProcessHandshakeRequest(final UBytes data) throws IllegalArgumentException {
		// split requires the exact total length, so a request of any other length is rejected
		// before any key work.
		final UBytes[] parts = split(data, authSupport.getPublicKeyDataSize(), authSupport.getRandomDataSize());
		remotePublicKeyData = parts[0];
		rndC = parts[1];
		// The server draws its own random value now, so the derived keys depend on fresh input
		// from both sides.
		rndS = getRandomDataGenerator().createDataBlock(authSupport.getRandomDataSize());
		try {
			initShsKeys();
		} catch (final CslCryptoException e) {
			// A failed key agreement is reported as a bad request, the same exception type as a
			// request of the wrong length.
			throw new IllegalArgumentException("invalid session request", e);
		}
		// Step 1 is the server's public key, rndS, then encrypted step data. The client can
		// decrypt the last part only after deriving the same keys from the first two.
		return concat(authSupport.getLocalPublicKeyData(), rndS, encrypt(createStep1Data()));
	}

	@Override
	protected UBytes doProcessHandshakeStep1(final UBytes data) throws IllegalArgumentException, CslCryptoSessionInitAuthException {
		// Without rndC there is no client random value to derive keys from, so step 1 is refused
		// on a handler that never built a request.
		if (rndC == null) {
			throw new IllegalStateException("no client request sent");
		}
		// Three parts of exact size: the peer's public key, rndS, and stepDataSize bytes of
		// encrypted step data.
		final UBytes[] parts = split(data, authSupport.getPublicKeyDataSize(), authSupport.getRandomDataSize(), stepDataSize);
		remotePublicKeyData = parts[0];
		rndS = parts[1];
		try {
			// Keys must be derived before the third part is decrypted, since the step cipher
			// exists only after this call.
			initShsKeys();
		} catch (final CslCryptoException e) {
			throw new CslCryptoSessionInitAuthException("key agreement failed", e);
		}
		// A decryption error surfaces as CslCryptoSessionInitAuthException. processStep1Data then
		// checks the decrypted content before step 2 is built.
		processStep1Data(decrypt(parts[2]));
		return encrypt(createStep2Data());
	}

	@Override
	protected UBytes doProcessHandshakeStep2(final UBytes data) throws IllegalArgumentException, CslCryptoSessionInitAuthException {
		// Server side: decrypts the client's step 2 with the cipher created while processing the
		// request, then answers with step 3.
		processStep2Data(decrypt(data));
		return encrypt(createStep3Data());
	}

	@Override
	protected void doProcessHandshakeStep3(final UBytes data) throws IllegalArgumentException, CslCryptoSessionInitAuthException {
		// Client side: the last step, so nothing is sent back.
		processStep3Data(decrypt(data));
	}

	@Override
	protected ICslCryptoSessionInfo initSessionInfo() throws IllegalStateException {
		// The peer key is set only once a request or step 1 has been parsed, so earlier calls
		// cannot build session info.
		if (remotePublicKeyData == null) {
			throw new IllegalStateException("no remote public key");
		}
		// The timestamp comes from the base handler's handshake time, not from the clock at this
		// call.
		return new DefaultCslCryptoSessionInfo(getCryptoSystemId(), getHandshakeTimestamp(),
				authSupport.getLocalPublicKeyData(), remotePublicKeyData);
	}

	@Override
	protected void initSessionKeyProvider(final ICslCryptoKeyProvider keyProvider)
			throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException {
		ArgUtils.assertNotNull(keyProvider);
		// Refuses to run before key derivation succeeded, which would otherwise leave the session
		// without keys.
		if (shsKeyProvider == null) {
			throw new IllegalStateException("no keys derived");
		}
		try {
			// Only the payload and signature keys are copied. The handshake's own provider object
			// stays private to this handler.
			keyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, shsKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD));
			keyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, shsKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE));
		} catch (final CslCryptoException e) {
			throw new CslCryptoSessionInitException("derived keys not available", e);
		}
	}

	/**
	 * Derives the keys from the peer's public key and both random values, and prepares the step
	 * cipher.
	 */
	private void initShsKeys() throws CslCryptoException {
		// A new provider for each derivation, so a failed attempt leaves no partial keys in the
		// handler's fields.
		final DefaultCslCryptoKeyProvider keyProvider = new DefaultCslCryptoKeyProvider();
		authSupport.initShsSymmetricKeyProvider(keyProvider, remotePublicKeyData, rndC, rndS);
		final Key payloadKey = keyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD);
		try {
			// The cast fails if the derived payload key is not a SecretKey. That
			// ClassCastException is caught below together with the security errors.
			shsCipherCodec = new SimpleSymmetricCipherCodec(Cipher.getInstance(SHS_CIPHER_NAME),
					(SecretKey) payloadKey, CipherUtils.createZeroedAesIv());
		} catch (final GeneralSecurityException | ClassCastException e) {
			throw new CslCryptoException("failed to init step cipher", e);
		}
		// Assigned last, so shsKeyProvider is non-null only when both derivation and cipher setup
		// succeeded.
		shsKeyProvider = keyProvider;
	}

	private UBytes encrypt(final UBytes data) throws IllegalStateException {
		try {
			// An encryption error on local data becomes IllegalStateException, while a decryption
			// error on peer data becomes an authentication failure below.
			return UBytes.createUnsafe(shsCipherCodec.encode(data));
		} catch (final CodecException e) {
			throw new IllegalStateException("failed to encrypt step data", e);
		}
	}

	private UBytes decrypt(final UBytes data) throws CslCryptoSessionInitAuthException {
		if (shsCipherCodec == null) {
			throw new IllegalStateException("no keys derived");
		}
		try {
			return UBytes.createUnsafe(shsCipherCodec.decode(data));
		} catch (final CodecException e) {
			throw new CslCryptoSessionInitAuthException("failed to decrypt step data", e);
		}
	}

	private static UBytes concat(final UBytes... parts) {
		// Parts are appended in argument order. The receiving side's split expects the same order
		// and sizes.
		final IByteArrEncoder encoder = new DefaultByteArrEncoder();
		for (final UBytes part : parts) {
			encoder.addByteArr(part);
		}
		return encoder.getUBytesArr();
	}

	/**
	 * @throws IllegalArgumentException unless the data is exactly as long as the parts together
	 */
	private static UBytes[] split(final UBytes data, final int... sizes) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// Sums the sizes first, so data that is too short or too long is rejected before any
		// slicing.
		int total = 0;
		for (final int size : sizes) {
			total += size;
		}
		if (data.length() != total) {
			throw new IllegalArgumentException("invalid data length - exp: " + total + "; got: " + data.length());
		}
		final UBytes[] parts = new UBytes[sizes.length];
		int offset = 0;
		for (int i = 0; i < sizes.length; i++) {
			// The end index is exclusive. For example, sizes 65 and 32 over 97 bytes give the
			// ranges [0, 65) and [65, 97).
			parts[i] = data.subBytes(offset, offset + sizes[i]);
			offset += sizes[i];
		}
		return parts;
	}
}
