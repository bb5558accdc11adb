/*
 * Immutable and compared by value, so two requests with the same system and equal data are
 * interchangeable, for example as map keys. DefaultCslCryptoSessionRequestCodec converts it to and
 * from bytes.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Request that starts a session handshake: the crypto system wanted and the data its handshake
 * starts with (empty when it needs none).
 */
public class CslCryptoSessionRequest {

	private final CslCryptoSystemID cryptoSystemID;
	private final UBytes addRequestData;

	public CslCryptoSessionRequest(final CslCryptoSystemID cryptoSystemID) throws IllegalArgumentException {
		// Systems whose handshake needs no opening data use UBytes.EMPTY, so addRequestData is
		// never null.
		this(cryptoSystemID, UBytes.EMPTY);
	}

	public CslCryptoSessionRequest(final CslCryptoSystemID cryptoSystemID, final UBytes addRequestData) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cryptoSystemID);
		ArgUtils.assertNotNull(addRequestData);
		this.cryptoSystemID = cryptoSystemID;
		this.addRequestData = addRequestData;
	}

	public CslCryptoSystemID getCryptoSystemID() {
		return cryptoSystemID;
	}

	public UBytes getAddRequestData() {
		return addRequestData;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal only when both the system ID and the request data match; data equality is whatever
		// UBytes.equals decides.
		return (obj instanceof CslCryptoSessionRequest)
				&& ((CslCryptoSessionRequest) obj).cryptoSystemID.equals(cryptoSystemID)
				&& ((CslCryptoSessionRequest) obj).addRequestData.equals(addRequestData);
	}

	@Override
	public int hashCode() {
		// Combines both fields with the factor 31, consistent with equals: equal requests give
		// equal hashes.
		return cryptoSystemID.hashCode() * 31 + addRequestData.hashCode();
	}

	@Override
	public String toString() {
		return "SR[" + cryptoSystemID + ", " + addRequestData.length() + " bytes]";
	}
}
