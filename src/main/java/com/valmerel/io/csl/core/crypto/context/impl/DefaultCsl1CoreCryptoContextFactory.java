package com.valmerel.io.csl.core.crypto.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl1RawCryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionMgmt;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslRawCryptoSessionFactory;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds core crypto contexts where only the unencrypted raw session factory is registered. That
 * factory serves both as the base suite and as the default system.
 */
public class DefaultCsl1CoreCryptoContextFactory implements ICslCoreCryptoContextFactory {
	
	/**
	 * Used both for the raw session factory's id and as the session management's default system
	 * id.
	 */
	protected static final CslCryptoSystemID DEFAULT_CRYPTO_SYSTEM_ID = CslCryptoSystemID.UNENCYRPTED;
	

	// DATA -----------------------------------------------------------------
	
	protected final ITimestampProvider timestampProvider;
	
	/**
	 * Keyed by crypto system id. The same map is handed to every session management this factory
	 * creates.
	 */
	protected final Map<CslCryptoSystemID, ICslCryptoSessionFactory> sessionFactoryMap;

	
	
	// INIT -----------------------------------------------------------------
	
	public DefaultCsl1CoreCryptoContextFactory(
			final ICslFrameCodecFactory frameCodecFactory,
			final ITimestampProvider timestampProvider)
	throws IllegalArgumentException {
		
		super();
		
		// check params
		ArgUtils.assertNotNull(frameCodecFactory);
		ArgUtils.assertNotNull(timestampProvider);
		
		
		// store data
		this.timestampProvider = timestampProvider;
		
		
		// init block #1 ------------------------------------------------------
		// prepare basic raw crypto objects required for base session
		
		// prepare base codec factory
		final DefaultCsl1RawCryptoCodecFactory cryptoCodecFactory = new DefaultCsl1RawCryptoCodecFactory(
				frameCodecFactory );

		// prepare raw crypto factory
		final DefaultCslRawCryptoSessionFactory unencryptedSessionFactory = new DefaultCslRawCryptoSessionFactory(
				DEFAULT_CRYPTO_SYSTEM_ID,
				cryptoCodecFactory,
				this.timestampProvider  );

		
		// create and fill session factory map
		this.sessionFactoryMap = new HashMap<CslCryptoSystemID, ICslCryptoSessionFactory>();
		// put factory for base suite
		this.sessionFactoryMap.put(CslCryptoSystemID.BASE, unencryptedSessionFactory);
		// put purposely both: id and actual #
		this.sessionFactoryMap.put(unencryptedSessionFactory.getCryptoSystemId(), unencryptedSessionFactory);
	}
	
	
	// METHODS --------------------------------------------------------------
	
	/**
	 * Returns a new instance of {@link DefaultCslCoreCryptoContext}
	 * with a basic raw (i.e. not encrypted) session and a default {@link ICslCryptoSessionRequestCodec}
	 * and {@link DefaultCslCryptoSessionMgmt}.
	 *  
	 * @throws CslCryptoInitException 
	 * 
	 * @invariant not null
	 * 
	 */
	@Override
	public ICslCoreCryptoContext createCoreCryptoContext() throws CslCryptoInitException {

		// init block #1 - prepare base crypto session ------------------------

		// prepare base crypto session
		final ICslCryptoSession baseCryptoSession;
		
		// extract only unencrypted session
		final ICslCryptoSessionFactory csFactory = this.sessionFactoryMap.get( CslCryptoSystemID.BASE );
		
		// The base session needs no handshake. Its session info holds only the system id and the
		// current timestamp in ms.
		try {
			// prepare session handshake result
			// -> unencrypted session -> create session info with key exchange not needed 
			final DefaultCslCryptoSessionInfo baseSessionInfo =
					new DefaultCslCryptoSessionInfo(csFactory.getCryptoSystemId(), this.timestampProvider.getMs());
			
			// The base session uses the broadcast-data session id and a freshly created key
			// provider.
			final DefaultCslCryptoSessionHandshakeResult shsResult =
					new DefaultCslCryptoSessionHandshakeResult(
							CslSessionID.BROADCAST_DATA,
							baseSessionInfo,
							new DefaultCslCryptoKeyProvider());

			// create base crypto session
			baseCryptoSession = csFactory.createSession( shsResult );
		}
		catch (final RuntimeException e) {
			// Runtime failures are wrapped so callers only have to handle CslCryptoInitException.
			throw new CslCryptoInitException("failed to prepare base session (internal error)", e);
		}
		catch (final CslCryptoKeyNotAvailableException e) {
			// A missing key while building the base session also ends context creation.
			throw new CslCryptoInitException("failed to prepare base session", e);
		}
		
		

		// init block #2 - prepare session mgmt -------------------------------

		// prepare session mgmt
		final DefaultCslCryptoSessionMgmt cryptoSessionMgmt = new DefaultCslCryptoSessionMgmt(DEFAULT_CRYPTO_SYSTEM_ID, this.sessionFactoryMap);
		

		// init block #3 - prepare shs request codec --------------------------

		final ICslCryptoSessionRequestCodec shsRequestCodec = csFactory.createSessionRequestCodec();
		
		
		// create and return new crypto context
		return new DefaultCslCoreCryptoContext(
				baseCryptoSession,
				cryptoSessionMgmt,
				shsRequestCodec);
	}
}
