/*
 * Resolves a crypto system ID to its session factory. A null default ID means sessions must name
 * their system, and an unknown ID raises CslCryptoSystemNotAvailableException.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;

/**
 * The crypto systems available for new sessions.
 */
public interface ICslCryptoSessionMgmt {

	/**
	 * @return the system of sessions started without naming one, or null if there is none
	 */
	CslCryptoSystemID getDefaultSystemID();

	ICslCryptoSessionFactory getCryptoSessionFactory(CslCryptoSystemID systemId)
			throws IllegalArgumentException, CslCryptoSystemNotAvailableException;
}
