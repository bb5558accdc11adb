/*
 * Declares what all connections and sessions of one client share: the core I/O context, the fixed
 * buffer config and the live timeout settings.
 */
package com.valmerel.io.csl.client.context;

import com.valmerel.io.csl.core.context.ICslCoreIoContext;

/**
 * Everything a CSL client's connections and sessions share.
 */
public interface ICslClientContext {

	ICslCoreIoContext getCoreIoContext();

	CslClientIoConfig getClientIoConfig();

	/**
	 * @return the timeouts, changeable in place
	 */
	CslClientIoSettings getClientIoSettings();
}
