/*
 * Derives per-session AES-128 payload and signature keys from an ECDH exchange on secp224r1. The
 * constructor checks that the key provider holds the local private key, and it caches the 56-byte
 * raw encoding of the local public key, which callers read through getLocalPublicKeyData.
 * initShsSymmetricKeyProvider checks the remote public key and both random values, then computes
 * the ECDH shared secret. It then CMACs that secret under a key made from rndC followed by rndS to
 * get a key-derivation key. Finally it runs two counter-based CMAC rounds keyed by that
 * key-derivation key and stores the two outputs in the target provider.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.cipher.codec.impl.SimpleCMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.CslEcdhUtils;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslEcdhCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ec-cdh key exchange with KD56C key derivation algorithm.
 * 
 * P-224 (secp224r1)
 * EC field size = 224 bit = 28 bytes
 * key exchange: ECDH
 * key derivation: KD56C
 */
public class DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport implements ICslEcdhCryptoSessionAuthSupport {

	/**
	 * Byte length required for rndC and for rndS; concatenated, they give the 8 + 8 = 16 bytes
	 * that createAes128Key receives as the key-derivation CMAC key.
	 */
	public static final int RANDOM_DATA_SIZE = 8;
	
	/**
	 * Raw public key length, two 28-byte values for the 224-bit curve (28 + 28 = 56); the local
	 * key and any remote key of another length are rejected.
	 */
	public static final int EC_PUBLIC_KEY_SIZE_BYTES = 56;
	
	/**
	 * Indices into the deriveKeys result: the counter 0 output becomes the payload key and the
	 * counter 1 output becomes the signature key.
	 */
	public static final int KD108_DKD_ARR_SIZE = 2;
	public static final int KD108_DKD_ARR_PAYLOAD_KEY_INDEX = 0;
	public static final int KD108_DKD_ARR_SIGNATURE_KEY_INDEX = 1;

	/**
	 * Starting counter; deriveKeys adds the round number, so the two rounds use counters 0 and 1.
	 */
	public static final int KD108_INITIAL_COUNTER_VALUE = 0x00000000;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport.class);
	
	private final CslCryptoSystemID systemId;
	
	private final ICslCryptoKeyProvider cryptoSystemKeyProvider;
	
	private final ICslDataGenerator randomDataGenerator;
	
	private final CslCryptoKd56cSettings kd56cSettings;
	
	/**
	 * Computed once in the constructor and handed out unchanged for every session.
	 */
	private final UBytes ecPublicKeyData;
	
	/*
	 * constructor
	 */

	public DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport(CslCryptoSystemID systemId, ICslDataGenerator randomDataGenerator, ICslCryptoKeyProvider cryptoSystemKeyProvider, CslCryptoKd56cSettings kd56cSettings) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		ArgUtils.assertNotNull(systemId);
		ArgUtils.assertNotNull(randomDataGenerator);
		ArgUtils.assertNotNull(cryptoSystemKeyProvider);
		ArgUtils.assertNotNull(kd56cSettings);
		this.systemId = systemId;
		this.cryptoSystemKeyProvider = cryptoSystemKeyProvider;
		this.randomDataGenerator = randomDataGenerator;
		this.kd56cSettings = kd56cSettings;
		// Checking here makes a missing private key fail at construction rather than later inside
		// calcSharedSecret during a handshake.
		if (!cryptoSystemKeyProvider.containsPrivateKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE)) {
			throw new CslCryptoKeyNotAvailableException("type: " + ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE);
		}
		PublicKey publicKey = cryptoSystemKeyProvider.getPublicKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC);
		// A public key that cannot be converted to raw form is reported as an unavailable key
		// rather than as an argument error.
		try {
			this.ecPublicKeyData = CslEcdhUtils.createPublicKeyRawData(publicKey);
		} catch (IllegalArgumentException e) {
			throw new CslCryptoKeyNotAvailableException("invalid key: " + ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC, e);
		}
		if (this.ecPublicKeyData.length() != EC_PUBLIC_KEY_SIZE_BYTES) {
			throw new IllegalArgumentException("invalid public key size: " + this.ecPublicKeyData.length());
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
	public ICslDataGenerator getRandomDataGenerator() {
		return randomDataGenerator;
	}
	
	@Override
	public int getRandomDataSize() {
		return RANDOM_DATA_SIZE;
	}
	
	@Override
	public int getPublicKeyDataSize() {
		return EC_PUBLIC_KEY_SIZE_BYTES;
	}
	
	@Override
	public UBytes getLocalPublicKeyData() {
		return ecPublicKeyData;
	}
	
	@Override
	public void initShsSymmetricKeyProvider(ICslCryptoKeyProvider targetKeyProvider, UBytes remotePublicKeyData, UBytes rndC, UBytes rndS) throws IllegalArgumentException, CslCryptoException {
		ArgUtils.assertNotNull(targetKeyProvider);
		ArgUtils.assertNotNull(remotePublicKeyData);
		// Exact-length checks ensure that createSecp224r1PublicKey gets 56 bytes and that the CMAC
		// key seed is exactly 16 bytes.
		if (remotePublicKeyData.length() != EC_PUBLIC_KEY_SIZE_BYTES) {
			throw new IllegalArgumentException("invalid remote pk size: " + remotePublicKeyData.length());
		}
		ArgUtils.assertNotNull(rndC);
		if (rndC.length() != RANDOM_DATA_SIZE) {
			throw new IllegalArgumentException("invalid rndC size: " + rndC.length());
		}
		ArgUtils.assertNotNull(rndS);
		if (rndS.length() != RANDOM_DATA_SIZE) {
			throw new IllegalArgumentException("invalid rndS size: " + rndS.length());
		}
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("remote pk: {}", remotePublicKeyData);
			LOGGER.trace("rndC: {}", rndC);
			LOGGER.trace("rndS: {}", rndS);
		}
		byte[] sharedSecret;
		try {
			sharedSecret = calcSharedSecret(remotePublicKeyData);
		} catch (RuntimeException e) {
			throw new CslCryptoException("failed to calculate shared secret", e);
		}
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("shared secret calculated");
		}
		// Because both random values key this CMAC, the key-derivation key changes from session to
		// session even when both EC key pairs stay the same.
		byte[] kdk = calcKeyDerivationKey(sharedSecret, rndC, rndS);
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("kdk calculated");
		}
		byte[][] baseKeys; //size 2
		try {
			baseKeys = deriveKeys(kdk);
		} catch (RuntimeException e) {
			throw new CslCryptoException("failed to derive keys", e);
		}
		/*
		 * init target provider
		 */
		try {
			byte[] basePayloadKeyData = baseKeys[KD108_DKD_ARR_PAYLOAD_KEY_INDEX];
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace("base pk derived");
			}
			byte[] baseSignatureKeyData = baseKeys[KD108_DKD_ARR_SIGNATURE_KEY_INDEX];
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace("base sk derived");
			}
			initCryptoKeyProvider(targetKeyProvider, basePayloadKeyData, baseSignatureKeyData);
		} catch (RuntimeException e) {
			throw new CslCryptoException("failed to init key provider", e);
		}
	}

	/**
	 * Each 16-byte AES-CMAC output becomes an AES-128 key; a length that createAes128Key rejects
	 * is rethrown as a CslCryptoException before any key is stored.
	 */
	private void initCryptoKeyProvider(ICslCryptoKeyProvider targetKeyProvider, byte[] payloadKeyData, byte[] signatureKeyData) throws CslCryptoException {
		/*
		 * create keys
		 */
		SecretKey payloadKey;
		try {
			payloadKey = KeyUtils.createAes128Key(payloadKeyData);
		} catch (IllegalArgumentException e) {
			throw new CslCryptoException("unexpected pl key data", e);
		}
		SecretKey signatureKey;
		try {
			signatureKey = KeyUtils.createAes128Key(signatureKeyData);
		} catch (IllegalArgumentException e) {
			throw new CslCryptoException("unexpected sig key data", e);
		}
		/*
		 * put into provider
		 */
		targetKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, payloadKey);
		// Both putKey calls run only after both keys have been built, so a failure never leaves
		// the provider with only the payload key.
		targetKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, signatureKey);
	}
	
	/**
	 * Counter-mode derivation with AES-CMAC keyed by the key-derivation key; each round MACs label
	 * || 0x00 || context || length byte || counter byte, so the label and context from
	 * kd56cSettings tie the keys to this system.
	 */
	private byte[][] deriveKeys(byte[] info) throws CslCryptoException {
		//create message encoder with CMAC of AES-128
		ICipherMacBuilder cmacBuilder = createAes128CMacBuilder(info);
		byte[][] result = new byte[2][];
		final int digestSize = cmacBuilder.getMacSize();
		// Total output length placed in every round's input; with the 16-byte AES-CMAC tag this is
		// 32, written as a single byte.
		final int fixInSize = (digestSize * 2);
		IByteArrEncoder encoder = new DefaultByteArrEncoder();
		for (int c = 0; c < result.length; c++) {
			// Without reset, round 1 would MAC round 0's bytes followed by its own, and its key
			// would no longer match the peer's.
			encoder.reset();
			//init
			encoder.addByteArr(kd56cSettings.getKdf108LabelData());//label
			encoder.addUInt8(0x00);//separator
			encoder.addByteArr(kd56cSettings.getKdf108ContextData());//context
			encoder.addUInt8(fixInSize);//output key length
			// The counter is the only field that differs between rounds, which is why the two
			// derived keys differ.
			encoder.addUInt8(KD108_INITIAL_COUNTER_VALUE + c);//counter(c)
			final byte[] data = encoder.getBytes();
			//process key array
			try {
				result[c] = cmacBuilder.encode(data);
			} catch (CodecException e) {
				throw new CslCryptoException("failed to derive key: " + c, e);
			}
		}
		return result;
	}
	
	/**
	 * The key-derivation key is CMAC(key = rndC || rndS, message = shared secret); swapping rndC
	 * and rndS would give a different key.
	 */
	private byte[] calcKeyDerivationKey(byte[] sharedSecret, UBytes rndC, UBytes rndS) throws CslCryptoException {
		//create message encoder with CMAC
		ICipherMacBuilder cmacBuilder = createAes128CMacBuilder(
			//key seed 
			ArrayUtils.append(rndC.toArray(), rndS.toArray())
		);
		//process
		try {
			return cmacBuilder.encode(sharedSecret);
		} catch (CodecException e) {
			throw new CslCryptoException("failed to calculate kdk", e);
		}
	}
	
	/**
	 * Both checked GeneralSecurityException and runtime failures from key creation are turned into
	 * CslCryptoException, so callers handle one exception type.
	 */
	private ICipherMacBuilder createAes128CMacBuilder(byte[] keySeed) throws CslCryptoException {
		try {
			return SimpleCMacBuilder.createAesInstance(KeyUtils.createAes128Key(keySeed));
		} catch (RuntimeException e) {
			throw new CslCryptoException("failed to init cmac builder", e);
		} catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init cmac builder", e);
		}
	}
	
	private byte[] calcSharedSecret(UBytes remotePublicKeyData) throws CslCryptoException {
		// Decodes the remote raw bytes as a secp224r1 point and combines it with the local private
		// key, whose presence the constructor confirmed.
		return CslEcdhUtils.generateSharedSecret(CslEcdhUtils.createSecp224r1PublicKey(remotePublicKeyData), cryptoSystemKeyProvider.getPrivateKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE));
	}
}
