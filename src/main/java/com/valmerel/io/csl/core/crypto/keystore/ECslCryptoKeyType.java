package com.valmerel.io.csl.core.crypto.keystore;

/**
 * Roles of the keys a crypto system or a session holds.
 */
public enum ECslCryptoKeyType {

	/** symmetric key that encrypts payloads */
	SYMMETRIC_PAYLOAD,

	/** symmetric key that signs frames */
	SYMMETRIC_SIGNATURE,

	/** private key of the handshake's key agreement */
	ASYMMETRIC_SHS_PRIVATE,

	/** public key of the handshake's key agreement */
	ASYMMETRIC_SHS_PUBLIC
}
