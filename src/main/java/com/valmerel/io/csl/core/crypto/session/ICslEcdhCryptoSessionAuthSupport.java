/*
 * Supplies the ECDH handshake with local key material, random values, the sizes used to parse
 * received data, and key derivation. The handler reads the sizes to split the request and step 1.
 * It calls initShsSymmetricKeyProvider once the peer key and both random values are known.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/**
 * Key agreement of an ECDH handshake: the local public key to send, and the symmetric keys derived
 * from the peer's public key and both sides' random values.
 */
public interface ICslEcdhCryptoSessionAuthSupport {

	CslCryptoSystemID getSystemId();

	ICslDataGenerator getRandomDataGenerator();

	/**
	 * @return the size of each side's random value, in bytes
	 */
	int getRandomDataSize();

	/**
	 * Length of the raw public key data. Together with getRandomDataSize it fixes the exact
	 * request length, since the handler's split accepts no other length.
	 */
	int getPublicKeyDataSize();

	UBytes getLocalPublicKeyData();

	/**
	 * Puts the derived payload and signature keys into {@code targetKeyProvider}.
	 *
	 * @param rndC the client's random value
	 * @param rndS the server's random value
	 */
	void initShsSymmetricKeyProvider(ICslCryptoKeyProvider targetKeyProvider, UBytes remotePublicKeyData, UBytes rndC,
			UBytes rndS) throws IllegalArgumentException, CslCryptoException;
}
