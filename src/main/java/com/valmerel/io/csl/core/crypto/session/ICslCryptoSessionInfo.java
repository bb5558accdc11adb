/*
 * Read-only description of an established session. The public key data is null for systems without
 * public keys, so callers must null-check both key getters before use.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;

/**
 * What a handshake established besides the keys.
 */
public interface ICslCryptoSessionInfo {

	CslCryptoSystemID getCryptoSystemId();

	/**
	 * @return when the session was established, in ms
	 */
	long getTimestamp();

	/**
	 * @return the local public key's raw data, or null when the crypto system uses none
	 */
	UBytes getLocalPublicKeyData();

	/**
	 * @return the peer's public key's raw data, or null when the crypto system uses none
	 */
	UBytes getRemotePublicKeyData();
}
