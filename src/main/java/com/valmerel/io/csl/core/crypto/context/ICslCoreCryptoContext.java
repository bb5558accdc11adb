/*
 * Groups the three crypto objects an endpoint needs: a base session usable at once, the management
 * that maps crypto system IDs to session factories, and the codec for session requests.
 */
package com.valmerel.io.csl.core.crypto.context;

import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;

/**
 * Crypto state of a CSL endpoint: the base session, which needs no handshake and carries the
 * handshakes and broadcast data, and the crypto systems for new sessions.
 */
public interface ICslCoreCryptoContext {

	ICslCryptoSession getBaseCryptoSession();

	ICslCryptoSessionMgmt getCryptoSessionMgmt();

	ICslCryptoSessionRequestCodec getCryptoSessionRequestCodec();
}
