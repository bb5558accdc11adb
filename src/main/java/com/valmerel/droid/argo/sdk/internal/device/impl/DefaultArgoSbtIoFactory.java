/*
 * Builds the client stack used to reach devices. The constructor layers, in order, crypto key
 * providers derived from an EC key pair, a CSL core factory, a CSL client factory, a BTLE-to-CSL
 * connection factory and finally an Sbt connection factory on top of them. Each
 * createSbtClientConnection call creates a new CSL context with a fixed session timeout, wraps it
 * in an Sbt context and pairs it with BTLE SLIP settings taken from the caller's settings. The
 * factory also supplies an advertising parser and command handler factories that use a retrying
 * execution strategy.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtIoFactory;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.impl.DefaultBtleCslClientConnector;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.simplybt.client.ISbtClientBasicFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnectionFactory;
import com.valmerel.io.simplybt.client.connector.csl.ICslSbtClientConnector;
import com.valmerel.io.simplybt.client.connector.csl.impl.DefaultCslSbtClientConnector;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;
import com.valmerel.io.simplybt.client.impl.DefaultSbtClientBasicFactory;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;

import java.security.KeyPair;
import java.util.Map;
import java.util.Queue;

public class DefaultArgoSbtIoFactory implements IArgoSbtIoFactory {
	/**
	 * Applied in milliseconds to the session I/O of each CSL context created in
	 * createSbtClientContext.
	 */
	public static final int CSL_SESSION_IO_TIMEOUT_MS = 5000;
	
	@Override
	public ISbtBtAdvertisingParser createBtAdvertisingParser() {
		return sbtClientBasicFactory.createBtAdvertisingParser();
	}
	
	/**
	 * Each call makes a new retrying strategy factory, so two command handler factories never
	 * share one.
	 */
	@Override
	public ISbtClientCmdHandlerFactory createSbtClientCmdHandlerFactory() {
		final RetryingSbtClientCmdExecutionStrategyFactory executionStrategyFactory
				= new RetryingSbtClientCmdExecutionStrategyFactory();
		return sbtClientBasicFactory.createCmdHandlerFactory(executionStrategyFactory);
	}
	
	@Override
	public ISbtClientConnection createSbtClientConnection(ArgoDeviceAddress deviceAddress,
			ArgoDeviceConnectionSettings connectionSettings, Queue<IRawPacket> oobNotificationQueue)
		throws IllegalArgumentException, SbtClientCreationException
	{
		ArgUtils.assertNotNull(deviceAddress);
		ArgUtils.assertNotNull(connectionSettings);
		
		// The address type is always PUBLIC, whatever kind of address the device has; only the raw
		// bytes come from the Argo address.
		final BtTypedDeviceAddress btAddress = new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC,
				new BtDeviceAddress(deviceAddress.getAsByteArr()));
		final ISbtClientContext ctx = createSbtClientContext();
		// The preferred ATT MTU and connect timeout come from the caller's settings, and retry on
		// connection failure is always turned on. The queue is passed through unchecked.
		final BtleSlipClientConnectionSettings connSettings = new BtleSlipClientConnectionSettings.Builder()
				.setPreferredAttMtu(connectionSettings.getPreferredAttMtu())
				.setConnectTimeoutMs(connectionSettings.getConnectTimeoutMs())
				.setOobNotifQueue(oobNotificationQueue)
				.setDeviceAddress(btAddress)
				.setRetryOnConnectionFailure(true)
				.build();
		// Every connection gets its own new context, so no two connections share a CSL context or
		// its timeout setting.
		return sbtClientConnectionFactory.createClientConnection(ctx, connSettings);
	}
	
	private final ICslClientBasicFactory cslClientBasicFactory;
	private final ISbtClientBasicFactory sbtClientBasicFactory;
	private final ISbtClientConnectionFactory<BtleSlipClientConnectionSettings> sbtClientConnectionFactory;
	
	/**
	 * A CslCryptoException from building the key providers or KD56C settings propagates out, and
	 * then no factory is constructed.
	 */
	public DefaultArgoSbtIoFactory(IBtleAdapter btleAdapter,
			KeyPair cslEcKeyPair)
			throws IllegalArgumentException, CslCryptoException
	{
		ArgUtils.assertNotNull(btleAdapter);
		ArgUtils.assertNotNull(cslEcKeyPair);
		
		final IBtleCslClientConnector btleCslClientConnector = new DefaultBtleCslClientConnector();
		final ICslSbtClientConnector cslSbtClientConnector = new DefaultCslSbtClientConnector();
		
		final Map<CslCryptoSystemID, ICslCryptoKeyProvider> csl2CryptoKeyProviderMap
				= Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(cslEcKeyPair);
		final CslCryptoKd56cSettings kd56cSettings
				= Csl2FactoryCryptoUtils.createDefaultKd56cSettings();
		final DefaultCsl2EcdhAesCoreFactory csl2Factory
				= new DefaultCsl2EcdhAesCoreFactory(csl2CryptoKeyProviderMap, kd56cSettings);
		// This must be assigned before the Sbt connection factory is built below, because that
		// factory takes it as its CSL layer.
		this.cslClientBasicFactory = new DefaultCslClientBasicFactory(
				csl2Factory);
		
		// The BTLE adapter is used only here, to build the lowest connection layer.
		final IBtleCslClientConnectionFactory btleCslClientConnectionFactory
				= btleCslClientConnector.createClientConnectionFactory(btleAdapter);
		this.sbtClientBasicFactory = new DefaultSbtClientBasicFactory();
		this.sbtClientConnectionFactory = cslSbtClientConnector.createClientConnectionFactory(
				cslClientBasicFactory, btleCslClientConnectionFactory);
	}
	
	/**
	 * Called once per connection.
	 */
	private ISbtClientContext createSbtClientContext() throws SbtClientCreationException {
		final ICslClientContext cslCtx;
		try {
			cslCtx = cslClientBasicFactory.createClientContext(null);
			cslCtx.getClientIoSettings().setSessionIoTimeout(CSL_SESSION_IO_TIMEOUT_MS);
			
		} catch (CslCryptoInitException | RuntimeException exc) {
			throw new SbtClientCreationException("Failed to init CSL context", exc);
		}
		// Runs only after the timeout has been set, so the Sbt context wraps a CSL context that is
		// fully configured.
		return sbtClientBasicFactory.createContext(cslCtx);
	}
}
