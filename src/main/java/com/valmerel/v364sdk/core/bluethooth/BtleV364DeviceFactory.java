/*
 * Keeps one process-wide factory that sets up the CSL client pieces once (crypto core, client
 * context with a session I/O timeout, and a BLE connection factory bound to the adapter) and then
 * builds device objects for a given Bluetooth LE address. initialize must run before getInstance,
 * which returns null until then; calling initialize again replaces the instance. Every secure
 * device built by one instance shares that instance's context, connection factory and basic
 * factory, while insecure devices receive only the adapter.
 */
package com.valmerel.v364sdk.core.bluethooth;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.impl.DefaultBtleCslClientConnector;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.v364sdk.core.bluethooth.impl.BtleCslV364Device;
import com.valmerel.v364sdk.core.bluethooth.impl.BtleV364Device;

import java.util.Map;

/**
 * BtleV364Device Factory class.
 */
public class BtleV364DeviceFactory {

	/**
	 * Assigned only by initialize and null until then.
	 */
	private static BtleV364DeviceFactory INSTANCE;

	/**
	 * Applied in the constructor as the session I/O timeout of the shared client context.
	 */
	private static int CSL_HANDSHAKE_TIMEOUT = 5000;

	/**
	 * Btle Adapter
	 */
	private IBtleAdapter btAdapter;

	/**
	 * CSL Client Connection Factory
	 */
	private IBtleCslClientConnectionFactory btleCslClientConnectionFactory;

	/**
	 * CSL Client Context
	 */
	private ICslClientContext cslClientContext;

	/**
	 * CSL Client Basic Factory
	 */
	private ICslClientBasicFactory cslClientBasicFactory;

	/**
	 * @param btAdapter
	 */
	public static void initialize(IBtleAdapter btAdapter) throws BtleV364DeviceException {
		// If the constructor throws, the assignment never happens, so any earlier INSTANCE stays
		// in place.
		INSTANCE = new BtleV364DeviceFactory(btAdapter);
	}

	/**
	 * @return BtleV364DeviceFactory instance
	 */
	public static BtleV364DeviceFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Constructor
	 */
	protected BtleV364DeviceFactory(IBtleAdapter btAdapter) throws BtleV364DeviceException {
		try {

			this.btAdapter = btAdapter;
			// Key providers and settings both come from library defaults; no key material is
			// passed into this class.
			Map<CslCryptoSystemID, ICslCryptoKeyProvider> map = Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap();

			DefaultCsl2EcdhAesCoreFactory cslCryptoCoreFactory = new DefaultCsl2EcdhAesCoreFactory(map, Csl2FactoryCryptoUtils.createDefaultKd56cSettings());
			cslClientBasicFactory = new DefaultCslClientBasicFactory(cslCryptoCoreFactory);
			// Created once per factory and handed to every SECURE device this factory builds.
			cslClientContext = cslClientBasicFactory.createClientContext();
			cslClientContext.getClientIoSettings().setSessionIoTimeout(CSL_HANDSHAKE_TIMEOUT);
			// Each secure device later uses this factory in its own connect to create a separate
			// unicast connection.
			btleCslClientConnectionFactory = new DefaultBtleCslClientConnector().createClientConnectionFactory(btAdapter);
		} catch (CslCryptoException e) {
			// Turns the crypto failure into the checked exception declared by initialize, carrying
			// over only its message.
			throw new BtleV364DeviceException(e.getMessage());
		}
	}

	/**
	 * @return the btleCslClientConnectionFactory
	 */
	protected IBtleCslClientConnectionFactory getBtleCslClientConnectionFactory() {
		return btleCslClientConnectionFactory;
	}

	/**
	 * @return the cslClientContext
	 */
	protected ICslClientContext getCslClientContext() {
		return cslClientContext;
	}

	/**
	 * @return the cslClientBasicFactory
	 */
	protected ICslClientBasicFactory getCslClientBasicFactory() {
		return cslClientBasicFactory;
	}

	/**
	 * @return the btAdapter
	 */
	protected IBtleAdapter getBtAdapter() {
		return btAdapter;
	}

	/**
	 * @param type - the device type
	 * @param address - the device Address
	 * @return IBtleV364Device instance
	 */
	public IBtleV364Device createBtleV364Device(BtleV364DeviceType type, String address) {
		// SECURE gives a CSL device built on the shared context and factories, INSECURE gives a
		// plain SLIP device on the adapter, and any other constant gives null. A null type throws
		// NullPointerException at this switch.
		switch (type) {
			case SECURE:
				return new BtleCslV364Device(address, getBtleCslClientConnectionFactory(), getCslClientContext(), getCslClientBasicFactory());
			case INSECURE:
				return new BtleV364Device(address, btAdapter);
			default:
				return null;
		}
	}

}
