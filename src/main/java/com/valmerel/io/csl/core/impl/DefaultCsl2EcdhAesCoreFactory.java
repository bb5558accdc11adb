/*
 * Extends the version 1 crypto context factory, which supplies the unencrypted base session and
 * the session request codec. It adds one ECDH-based session factory per key provider entry to the
 * inherited sessionFactoryMap. createCoreCryptoContext keeps the inherited base session and
 * request codec but swaps in session management over that map and this factory's default system
 * ID. createCoreIoContext pairs that context with a ciphered frame codec from the same codec
 * factory.
 */
package com.valmerel.io.csl.core.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.ICslCoreFactory;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCsl1CoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionMgmt;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslEcdhAesCryptoSessionFactory;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.support.impl.DefaultCslRandomDataGenerator;

import java.util.Map;

/**
 * Core factory of CSL protocol version 2: besides the unencrypted base suite it offers one ECDH
 * (secp224r1, KD56C) crypto system with AES-128 sessions per entry of the key provider map. Sessions
 * started without naming a system use {@link CslCryptoSystemID#ECDH224R1_KD56C_AES128} when the
 * map offers it.
 */
public class DefaultCsl2EcdhAesCoreFactory extends DefaultCsl1CoreCryptoContextFactory implements ICslCoreFactory {

	/**
	 * This is also passed to the superclass. It is kept here for createCoreIoContext and for the
	 * session factories.
	 */
	protected final ICslFrameCodecFactory frameCodecFactory;

	/**
	 * Set once in the constructor: either ECDH224R1_KD56C_AES128 or the inherited
	 * DEFAULT_CRYPTO_SYSTEM_ID.
	 */
	protected final CslCryptoSystemID defaultCryptoSystemId;

	/**
	 * @param cryptoKeyProviderMap the key providers of the ECDH systems, each holding a secp224r1 key pair
	 * @throws CslCryptoKeyNotAvailableException if a provider lacks a usable key pair
	 */
	public DefaultCsl2EcdhAesCoreFactory(final Map<CslCryptoSystemID, ICslCryptoKeyProvider> cryptoKeyProviderMap,
			final CslCryptoKd56cSettings kd56cSettings) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		// The public constructor fixes protocol version 2 and a Unix timestamp provider.
		this(new DefaultCslFrameCodecFactory(CslProtocolVersion.V2), cryptoKeyProviderMap, kd56cSettings,
				DateTimeUtils.createUnixTimestampProvider());
	}

	protected DefaultCsl2EcdhAesCoreFactory(final ICslFrameCodecFactory frameCodecFactory,
			final Map<CslCryptoSystemID, ICslCryptoKeyProvider> cryptoKeyProviderMap, final CslCryptoKd56cSettings kd56cSettings,
			final ITimestampProvider timestampProvider) throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		// super runs first, so sessionFactoryMap exists before the loop below adds to it. This is
		// also why the null checks come only after the call.
		super(frameCodecFactory, timestampProvider);
		ArgUtils.assertNotNull(cryptoKeyProviderMap);
		ArgUtils.assertNotNull(kd56cSettings);
		this.frameCodecFactory = frameCodecFactory;
		// Each map key is used twice: as the crypto system ID in the auth support, and as the key
		// under which that system's session factory goes into sessionFactoryMap.
		for (final Map.Entry<CslCryptoSystemID, ICslCryptoKeyProvider> entry : cryptoKeyProviderMap.entrySet()) {
			// Every system gets its own random data generator, while all of them share the same
			// KD56C settings.
			final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport authSupport = new DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport(
					entry.getKey(), new DefaultCslRandomDataGenerator(), entry.getValue(), kd56cSettings);
			this.sessionFactoryMap.put(entry.getKey(),
					new DefaultCslEcdhAesCryptoSessionFactory(authSupport, frameCodecFactory, timestampProvider));
		}
		// A map without ECDH224R1_KD56C_AES128 falls back to the inherited default, even when that
		// map's own systems were registered above. For example, a map with only another ID, or an
		// empty map, takes this branch.
		this.defaultCryptoSystemId = cryptoKeyProviderMap.containsKey(CslCryptoSystemID.ECDH224R1_KD56C_AES128)
				? CslCryptoSystemID.ECDH224R1_KD56C_AES128 : DEFAULT_CRYPTO_SYSTEM_ID;
	}

	/**
	 * The base context of the unencrypted suite, with this factory's default system.
	 */
	@Override
	public ICslCoreCryptoContext createCoreCryptoContext() throws CslCryptoInitException {
		// The superclass context is built only to reuse its base session and request codec. Its
		// session management is replaced.
		final ICslCoreCryptoContext baseContext = super.createCoreCryptoContext();
		// Every new context gets a new session management, but all of them draw from the same
		// sessionFactoryMap of this factory.
		return new DefaultCslCoreCryptoContext(baseContext.getBaseCryptoSession(),
				new DefaultCslCryptoSessionMgmt(defaultCryptoSystemId, sessionFactoryMap),
				baseContext.getCryptoSessionRequestCodec());
	}

	@Override
	public ICslCoreIoContext createCoreIoContext() throws CslCryptoInitException {
		// Each call builds a new crypto context and a new ciphered frame codec. The session
		// factories behind them are shared across calls.
		return new DefaultCslCoreIoContext(createCoreCryptoContext(), frameCodecFactory.createCipheredFrameCodec());
	}
}
