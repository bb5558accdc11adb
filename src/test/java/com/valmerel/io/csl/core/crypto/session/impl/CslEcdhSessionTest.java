/*
 * Tests the crypto system CS_ID at two levels. First, key derivation runs directly on the auth
 * support objects of two key pairs, showing that both sides reach the same payload and signature
 * keys from each other's public key data and two shared random blocks. Second, a full handshake
 * runs between two handshake handlers with the server's public key in step 1 replaced. This shows
 * that the client still answers but the server then rejects its step and stays incomplete.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.support.impl.DefaultCslRandomDataGenerator;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;

import java.security.KeyPair;
import java.util.Arrays;

import org.junit.Test;

public class CslEcdhSessionTest {

	private static final CslCryptoSystemID CS_ID = CslCryptoSystemID.ECDH224R1_KD56C_AES128;
	private static final CslSessionID SID = new CslSessionID(42);

	/**
	 * Builds the auth support for one key pair from a random generator, that pair's key provider
	 * for CS_ID taken from the default map, and the default Kd56c settings.
	 */
	private static DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport support(final KeyPair keyPair) throws Exception {
		return new DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport(CS_ID, new DefaultCslRandomDataGenerator(),
				Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(keyPair).get(CS_ID),
				Csl2FactoryCryptoUtils.createDefaultKd56cSettings());
	}

	/**
	 * Builds a session factory over that support, with V2 frame codecs and a Unix timestamp
	 * provider; its handshake handlers drive the client and server sides.
	 */
	private static DefaultCslEcdhAesCryptoSessionFactory sessionFactory(final KeyPair keyPair) throws Exception {
		return new DefaultCslEcdhAesCryptoSessionFactory(support(keyPair), new DefaultCslFrameCodecFactory(CslProtocolVersion.V2),
				DateTimeUtils.createUnixTimestampProvider());
	}

	/**
	 * Returns the encoded bytes of one derived key, so keys from different providers can be
	 * compared by value.
	 */
	private static byte[] key(final DefaultCslCryptoKeyProvider provider, final ECslCryptoKeyType type) throws Exception {
		return provider.getKey(type).getEncoded();
	}

	@Test
	public void bothKeyPairsDeriveTheSameSessionKeys() throws Exception {
		final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport client = support(KeyUtils.createRandomEcSecp224r1KeyPair());
		final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport server = support(KeyUtils.createRandomEcSecp224r1KeyPair());
		final DefaultCslRandomDataGenerator random = new DefaultCslRandomDataGenerator();
		// Both sides must use the same two random blocks; here they are shared directly instead of
		// through a handshake.
		final UBytes rndC = random.createDataBlock(8);
		final UBytes rndS = random.createDataBlock(8);
		final DefaultCslCryptoKeyProvider clientKeys = new DefaultCslCryptoKeyProvider();
		final DefaultCslCryptoKeyProvider serverKeys = new DefaultCslCryptoKeyProvider();
		// Each side combines its own private key with the other side's public key data, and both
		// pass rndC and rndS in the same order.
		client.initShsSymmetricKeyProvider(clientKeys, server.getLocalPublicKeyData(), rndC, rndS);
		server.initShsSymmetricKeyProvider(serverKeys, client.getLocalPublicKeyData(), rndC, rndS);

		// Equal key bytes on both sides show that the shared secret and the derivation agree.
		assertArrayEquals(key(clientKeys, ECslCryptoKeyType.SYMMETRIC_PAYLOAD), key(serverKeys, ECslCryptoKeyType.SYMMETRIC_PAYLOAD));
		assertArrayEquals(key(clientKeys, ECslCryptoKeyType.SYMMETRIC_SIGNATURE), key(serverKeys, ECslCryptoKeyType.SYMMETRIC_SIGNATURE));
		// The payload key and the signature key of one side must differ, so a single key never
		// serves both.
		assertFalse(Arrays.equals(key(clientKeys, ECslCryptoKeyType.SYMMETRIC_PAYLOAD), key(clientKeys, ECslCryptoKeyType.SYMMETRIC_SIGNATURE)));

		// other random values give other keys
		final DefaultCslCryptoKeyProvider otherKeys = new DefaultCslCryptoKeyProvider();
		// Only the server random changes, yet the payload key differs, which shows that the random
		// blocks feed into the derivation.
		server.initShsSymmetricKeyProvider(otherKeys, client.getLocalPublicKeyData(), rndC, random.createDataBlock(8));
		assertFalse(Arrays.equals(key(serverKeys, ECslCryptoKeyType.SYMMETRIC_PAYLOAD), key(otherKeys, ECslCryptoKeyType.SYMMETRIC_PAYLOAD)));
	}

	@Test
	public void serverRejectsClientThatAgreedKeysWithAnImpostor() throws Exception {
		final ICslCryptoSessionHandshakeHandler client = sessionFactory(KeyUtils.createRandomEcSecp224r1KeyPair()).createHandshakeHandler();
		final ICslCryptoSessionHandshakeHandler server = sessionFactory(KeyUtils.createRandomEcSecp224r1KeyPair()).createHandshakeHandler();
		// The client's session request goes straight to the server, giving step 1 with the
		// server's public key at the start of its data.
		final CslCryptoSessionHandshakeStep step1 = server.initServerMode(SID, client.initClientMode());

		// step 1 with the server's public key replaced by another one
		final DefaultByteArrEncoder forged = new DefaultByteArrEncoder();
		// The forged step 1 data is the public key of a third, unrelated key pair followed by
		// everything in the real step 1 after its first EC_PUBLIC_KEY_SIZE_BYTES bytes.
		forged.addByteArr(support(KeyUtils.createRandomEcSecp224r1KeyPair()).getLocalPublicKeyData());
		forged.addByteArr(step1.getData().subBytes(DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport.EC_PUBLIC_KEY_SIZE_BYTES, step1.getData().length()));
		// The client accepts the forged step without error and derives its keys with the unrelated
		// public key to produce step 2.
		final CslCryptoSessionHandshakeStep step2 = client.processHandshakeData(
				new CslCryptoSessionHandshakeStep(SID, step1.getStepIndex(), forged.getUBytesArr(), true));

		// The server derived its keys from its own pair, so the client's step 2 fails
		// authentication and the handshake stays incomplete.
		assertThrows(CslCryptoSessionInitAuthException.class, () -> server.processHandshakeData(step2));
		assertFalse(server.isComplete());
	}
}
