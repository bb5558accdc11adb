/*
 * Turns the base payload and signature keys held by the system key provider into keys for one
 * session. Handshake data passes through encryptShsData and decryptShsData, which use the supplied
 * cipher codec. initSessionKeyProvider then checks two key blocks and joins them into a
 * keySize-byte handshake key. It uses the codec's Cipher and AlgorithmParameters under that key to
 * encrypt each base key's encoded bytes, and puts the results into the session provider. keySize
 * must be even because the key is split into two equal blocks.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslSymmetricCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The handshake key is built from the key blocks at index 0 and 2;
 * the session keys are the base keys encrypted with the handshake key.
 */
public class DefaultCslSymmetricCryptoSessionAuthSupport implements ICslSymmetricCryptoSessionAuthSupport {

	/**
	 * The handshake key is split into this many equal blocks; together with the block between
	 * indices 0 and 2, the exchange uses three blocks.
	 */
	protected static final int BLOCKS_PER_KEY = 2;
	protected static final int SH_KEY_BLOCK_INDEX_1 = 0;
	protected static final int SH_KEY_BLOCK_INDEX_2 = 2;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslSymmetricCryptoSessionAuthSupport.class);
	
	protected final CslCryptoSystemID systemId;
	
	protected final ICipherCodec sessionHandshakeCipherCodec;
	
	protected final ICslCryptoKeyProvider cryptoSystemKeyProvider;
	
	protected final ICslDataGenerator randomDataGenerator;
	
	protected final int keySize;
	
	protected final int keyBlockSize;
	
	/*
	 * constructor
	 */
	
	public DefaultCslSymmetricCryptoSessionAuthSupport(CslCryptoSystemID systemId, int keySize, ICslDataGenerator randomDataGenerator, ICipherCodec sessionHandshakeCipherCodec, ICslCryptoKeyProvider cryptoSystemKeyProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(systemId);
		ArgUtils.assertUIntNotZero(keySize);
		ArgUtils.assertNotNull(randomDataGenerator);
		ArgUtils.assertNotNull(sessionHandshakeCipherCodec);
		ArgUtils.assertNotNull(cryptoSystemKeyProvider);
		this.systemId = systemId;
		this.sessionHandshakeCipherCodec = sessionHandshakeCipherCodec;
		this.cryptoSystemKeyProvider = cryptoSystemKeyProvider;
		this.randomDataGenerator = randomDataGenerator;
		this.keySize = keySize;
		// Integer division plus the check rejects odd sizes: keySize 16 gives blocks of 8, while
		// 15 gives 7, and 2 × 7 = 14 ≠ 15 is refused.
		this.keyBlockSize = (this.keySize / BLOCKS_PER_KEY);
		if ((BLOCKS_PER_KEY * this.keyBlockSize) != this.keySize) {
			throw new IllegalArgumentException("invalid (odd) key size: " + this.keySize);
		}
	}
	
	/*
	 * implements
	 */
	
	@Override
	public CslCryptoSystemID getSystemId() {
		return systemId;
	}
	
	@Override
	public int getKeySize() {
		return keySize;
	}
	
	@Override
	public int getKeyBlockSize() {
		return keyBlockSize;
	}
	
	@Override
	public int getKeyBlockCount() {
		// Three blocks, indices 0 to 2, so that both handshake indices fall inside the exchanged
		// array.
		return (BLOCKS_PER_KEY + 1);
	}

	@Override
	public ICslDataGenerator getRandomDataGenerator() {
		return randomDataGenerator;
	}

	@Override
	public UBytes encryptShsData(UBytes data) throws IllegalArgumentException, CodecException {
		return UBytes.createUnsafe(sessionHandshakeCipherCodec.encode(data));
	}
	
	@Override
	public UBytes decryptShsData(UBytes data) throws IllegalArgumentException, CodecException {
		return UBytes.createUnsafe(sessionHandshakeCipherCodec.decode(data));
	}
	
	/**
	 * Index 2 needs an array of length 3 or more; a null block or one that is not exactly
	 * keyBlockSize bytes is rejected before any key material is used.
	 */
	private void doVerifyKeyBlock(UBytes[] keyBlocks, int index) throws CslCryptoException {
		if (keyBlocks.length < (index + 1)) {
			throw new CslCryptoException("incomplete shData - exp: " + (index + 1) + "; got: " + keyBlocks.length);
		}
		if ((keyBlocks[index] == null) || (keyBlocks[index].length() != keyBlockSize)) {
			throw new CslCryptoException("invalid shData block: " + index + " - " + keyBlocks[index]);
		}
	}
	
	@Override
	public void initSessionKeyProvider(UBytes[] keyBlocks, ICslCryptoKeyProvider sessionKeyProvider) throws IllegalArgumentException, CslCryptoException {
		ArgUtils.assertNotNull(keyBlocks);
		ArgUtils.assertNotNull(sessionKeyProvider);
		//verify key blocks
		doVerifyKeyBlock(keyBlocks, SH_KEY_BLOCK_INDEX_1);
		doVerifyKeyBlock(keyBlocks, SH_KEY_BLOCK_INDEX_2);
		//get base keys
		Key basePayloadKey = cryptoSystemKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD);
		byte[] basePayloadKeyData = basePayloadKey.getEncoded();
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("base pk loaded");
		}
		byte[] baseSignatureKeyData = cryptoSystemKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE).getEncoded();
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("base sk loaded");
		}
		/*
		 * init handshake key (csl handshake)
		 */
		Cipher cipher = sessionHandshakeCipherCodec.getCipher();
		AlgorithmParameters algParams = sessionHandshakeCipherCodec.getAlgParams();
		//create key data
		IByteArrEncoder encoder = new DefaultByteArrEncoder(keySize);
		encoder.addByteArr(keyBlocks[SH_KEY_BLOCK_INDEX_1]);
		encoder.addByteArr(keyBlocks[SH_KEY_BLOCK_INDEX_2]);
		byte[] handshakeKeyData = encoder.getBytes();
		//create key spec
		SecretKeySpec handshakeKeySpec = new SecretKeySpec(handshakeKeyData, basePayloadKey.getAlgorithm());
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("shk created");
		}
		/*
		 * init session payload key
		 */
		try {
			// The cipher is initialised again before each doFinal, so both base keys are encrypted
			// under the same key and parameters.
			cipher.init(Cipher.ENCRYPT_MODE, handshakeKeySpec, algParams);
			byte[] sessionPayloadKeyData = cipher.doFinal(basePayloadKeyData);
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace("session pk created");
			}
			SecretKeySpec sessionPayloadKeySpec = new SecretKeySpec(sessionPayloadKeyData, basePayloadKey.getAlgorithm());
			sessionKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, sessionPayloadKeySpec);
		} catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init splk", e);
		}
		/*
		 * init session signature key
		 */
		try {
			cipher.init(Cipher.ENCRYPT_MODE, handshakeKeySpec, algParams);
			byte[] sessionSignatureKeyData = cipher.doFinal(baseSignatureKeyData);
			// The signature key is also labelled with the payload key's algorithm name, not with
			// the base signature key's algorithm.
			SecretKeySpec sessionSignatureKeySpec = new SecretKeySpec(sessionSignatureKeyData, basePayloadKey.getAlgorithm());
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace("session sk created");
			}
			sessionKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, sessionSignatureKeySpec);
		} catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init ssk", e);
		}
	}
}
