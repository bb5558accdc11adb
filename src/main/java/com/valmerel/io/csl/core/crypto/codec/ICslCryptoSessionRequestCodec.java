package com.valmerel.io.csl.core.crypto.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;

/**
 * Codec of the session request that a SESSION_REQUEST frame carries.
 */
public interface ICslCryptoSessionRequestCodec extends ISimpleDataCodec<CslCryptoSessionRequest> {
}
