/*
 * Immutable pair of byte sequences fixed at construction: both are required and returned exactly
 * as given, with no copy or length check here.
 */
package com.valmerel.io.csl.core.crypto.keystore;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Fixed inputs of the KD56C key derivation (NIST SP 800-108 counter mode with AES-CMAC): the label
 * and the context that every derived key's input carries. Both ends must use the same values.
 */
public class CslCryptoKd56cSettings {

	private final UBytes kdf108LabelData;
	private final UBytes kdf108ContextData;

	/**
	 * A null label or context is rejected with IllegalArgumentException. The references are stored
	 * directly and handed out unchanged by the getters.
	 */
	public CslCryptoKd56cSettings(final UBytes kdf108LabelData, final UBytes kdf108ContextData) throws IllegalArgumentException {
		ArgUtils.assertNotNull(kdf108LabelData);
		ArgUtils.assertNotNull(kdf108ContextData);
		this.kdf108LabelData = kdf108LabelData;
		this.kdf108ContextData = kdf108ContextData;
	}

	public UBytes getKdf108LabelData() {
		return kdf108LabelData;
	}

	public UBytes getKdf108ContextData() {
		return kdf108ContextData;
	}
}
