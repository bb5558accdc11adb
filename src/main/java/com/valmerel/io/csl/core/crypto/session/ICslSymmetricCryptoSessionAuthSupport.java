/*
 * Counterpart of the ECDH support for systems with pre-shared keys. It reports key and block
 * sizes, encrypts and decrypts step data, and builds session keys from the exchanged key blocks.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/**
 * Support of a handshake over pre-shared symmetric keys: it protects the step data and turns the
 * exchanged key blocks into session keys.
 */
public interface ICslSymmetricCryptoSessionAuthSupport {

	CslCryptoSystemID getSystemId();

	int getKeySize();

	int getKeyBlockSize();

	int getKeyBlockCount();

	ICslDataGenerator getRandomDataGenerator();

	UBytes encryptShsData(UBytes data) throws IllegalArgumentException, CodecException;

	UBytes decryptShsData(UBytes data) throws IllegalArgumentException, CodecException;

	/**
	 * The derived keys are written into sessionKeyProvider instead of being returned, so the
	 * caller owns the provider that ends up holding them.
	 */
	void initSessionKeyProvider(UBytes[] keyBlocks, ICslCryptoKeyProvider sessionKeyProvider)
			throws IllegalArgumentException, CslCryptoException;
}
