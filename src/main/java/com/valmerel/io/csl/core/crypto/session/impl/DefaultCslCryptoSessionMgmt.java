/*
 * Answers lookups straight from the given map, with no caching, so its behavior under concurrent
 * changes is that of the map supplied. A missing entry becomes
 * CslCryptoSystemNotAvailableException instead of a null return.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;

import java.util.Map;

/**
 * Looks session factories up in a map keyed by crypto system ID. The map is read, not copied, so
 * factories registered later are found too.
 */
public class DefaultCslCryptoSessionMgmt implements ICslCryptoSessionMgmt {

	private final CslCryptoSystemID defaultSystemId;
	private final Map<CslCryptoSystemID, ICslCryptoSessionFactory> sessionFactoryMap;

	/**
	 * @param defaultSystemId may be null when there is no default
	 */
	public DefaultCslCryptoSessionMgmt(final CslCryptoSystemID defaultSystemId,
			final Map<CslCryptoSystemID, ICslCryptoSessionFactory> sessionFactoryMap) throws IllegalArgumentException {
		ArgUtils.assertNotNull(sessionFactoryMap);
		// A null default is stored as is and returned by getDefaultSystemID. It is not checked
		// against the map, so the default may name an ID that has no factory.
		this.defaultSystemId = defaultSystemId;
		this.sessionFactoryMap = sessionFactoryMap;
	}

	@Override
	public CslCryptoSystemID getDefaultSystemID() {
		return defaultSystemId;
	}

	@Override
	public ICslCryptoSessionFactory getCryptoSessionFactory(final CslCryptoSystemID systemId)
			throws IllegalArgumentException, CslCryptoSystemNotAvailableException {
		ArgUtils.assertNotNull(systemId);
		// A null value stored under the ID cannot be told apart from a missing entry: both lead to
		// the exception.
		final ICslCryptoSessionFactory factory = sessionFactoryMap.get(systemId);
		if (factory == null) {
			throw new CslCryptoSystemNotAvailableException("crypto system not available: " + systemId);
		}
		return factory;
	}
}
