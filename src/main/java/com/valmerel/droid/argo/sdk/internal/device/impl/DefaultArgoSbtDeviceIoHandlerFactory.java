/*
 * Assembles one device I/O handler per connection request. It resolves optional timezone data,
 * then builds a command handler factory, a notification queue adapter, the Sbt client connection
 * that feeds that adapter, a CSR handler and an NRF DFU handler, and hands them all to
 * DefaultArgoSbtDeviceIoHandler. It also finds a BTLE SLIP connection-info provider by walking
 * down the connection's lower layers. Any IOException or RuntimeException raised during assembly
 * reaches the caller as an ArgoDeviceConnectException with INTERNAL_ERROR. The collaborators come
 * from the constructor and are held in final fields, so every call reuses them while building new
 * per-device objects.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrIoFactory;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuFactory;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtIoFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.tzdata.ArgoTzDataUtils;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultArgoSbtDeviceIoHandlerFactory implements IArgoSbtDeviceIoHandlerFactory {
	
	/**
	 * Returns the instance passed to the constructor, which is the same provider
	 * getTzConfigRawData queries during createDeviceIoHandler.
	 */
	@Override
	public IArgoTzDataProvider getTzDataProvider() {
		return tzDataProvider;
	}
	
	@Override
	public IArgoFwFileProvider getFwFileProvider() {
		return fwFileProvider;
	}
	
	/**
	 * Timezone data is resolved before anything else is created, so an exception from the timezone
	 * lookup aborts the call before any connection or handler object exists.
	 */
	@Override
	public IArgoSbtDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress deviceAddress,
			ArgoDeviceConnectionSettings connectionSettings, ExecutorService deviceIoExecService)
			throws IllegalArgumentException, ArgoDeviceConnectException {
		// These checks sit outside the try block, so whatever they throw reaches the caller
		// unwrapped rather than as a connect failure.
		ArgUtils.assertNotNull(deviceAddress);
		ArgUtils.assertNotNull(connectionSettings);
		ArgUtils.assertNotNull(deviceIoExecService);
		
		try {
			SbtTzConfigRawData tzConfigRawData = getTzConfigRawData(connectionSettings);
			
			final ISbtClientCmdHandlerFactory sbtClientCmdHandlerFactory
					= sbtIoFactory.createSbtClientCmdHandlerFactory();
			
			// This one reference goes to both the notification adapter and the handler, so both
			// see the same notification listener. It starts as null.
			final AtomicReference<ArgoDeviceNotificationListener> deviceModelNoRef = new AtomicReference<>(null);
			// The adapter must exist before the connection because it is passed in as the
			// connection's oob notification queue; it also gets the executor and the shared
			// listener reference.
			final IArgoSbtDeviceModelAdapter deviceModelAdapter = sbtModelAdapterProvider.getDeviceModelAdapter();
			final SbtArgoDeviceNotifQueueAdapter oobNotifQueueAdapter = new SbtArgoDeviceNotifQueueAdapter(
					deviceModelAdapter, deviceIoExecService, deviceModelNoRef);
			final ISbtClientConnection sbtClientConnection = sbtIoFactory.createSbtClientConnection(
					deviceAddress, connectionSettings, oobNotifQueueAdapter);
			
			final IArgoCsrDeviceIoHandler csrDeviceIoHandler = doCreateCsrDeviceIoHandler(
					deviceAddress, connectionSettings);
			
			final IArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler = nrfDfuFactory.createDeviceIoHandler(deviceAddress);
			
			// Can be null when no layer in the chain matches; the handler receives that null as
			// is.
			final IBtleSlipClientConnectionInfoProvider btleSlipConnectionInfoProvider
					= findBtleSlipClientConnectionInfoProvider(sbtClientConnection);
			
			final DefaultArgoSbtDeviceIoHandler result = new DefaultArgoSbtDeviceIoHandler(
					selfUserInfo, fwFileProvider, sbtModelAdapterProvider, sbtClientConnection,
					btleSlipConnectionInfoProvider, sbtClientCmdHandlerFactory, deviceIoExecService,
					deviceModelNoRef, csrDeviceIoHandler, nrfDfuDeviceIoHandler);
			// Set after construction; the value is null when the settings turn timezone sync off.
			result.setTzConfigRawData(tzConfigRawData);
			return result;
			
		} catch (IOException | RuntimeException exc) {
			throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INTERNAL_ERROR,
					"internal error - " + exc.getMessage(), exc);
		}
	}
	
	/**
	 * All seven dependencies are checked in the constructor and stay fixed for the factory's life.
	 */
	private final IArgoIdentityUserInfo selfUserInfo;
	private final IArgoCsrIoFactory csrIoFactory;
	private final IArgoNrfDfuFactory nrfDfuFactory;
	private final IArgoSbtIoFactory sbtIoFactory;
	private final IArgoSbtModelAdapterProvider sbtModelAdapterProvider;
	private final IArgoTzDataProvider tzDataProvider;
	private final IArgoFwFileProvider fwFileProvider;
	
	public DefaultArgoSbtDeviceIoHandlerFactory(IArgoIdentityUserInfo selfUserInfo,
			IArgoCsrIoFactory csrIoFactory,
			IArgoNrfDfuFactory nrfDfuFactory,
			IArgoSbtIoFactory sbtIoFactory,
			IArgoSbtModelAdapterProvider sbtModelAdapterProvider,
			IArgoTzDataProvider tzDataProvider,
			IArgoFwFileProvider fwFileProvider)
		throws IllegalArgumentException
	{
		ArgUtils.assertNotNull(selfUserInfo);
		ArgUtils.assertNotNull(csrIoFactory);
		ArgUtils.assertNotNull(nrfDfuFactory);
		ArgUtils.assertNotNull(sbtIoFactory);
		ArgUtils.assertNotNull(sbtModelAdapterProvider);
		ArgUtils.assertNotNull(tzDataProvider);
		ArgUtils.assertNotNull(fwFileProvider);
		
		this.selfUserInfo = selfUserInfo;
		this.csrIoFactory = csrIoFactory;
		this.nrfDfuFactory = nrfDfuFactory;
		this.sbtIoFactory = sbtIoFactory;
		this.sbtModelAdapterProvider = sbtModelAdapterProvider;
		this.tzDataProvider = tzDataProvider;
		this.fwFileProvider = fwFileProvider;
	}
	
	/**
	 * Builds a new CSR handler on each call from the shared CSR I/O factory and this call's
	 * address and settings.
	 */
	private IArgoCsrDeviceIoHandler doCreateCsrDeviceIoHandler(ArgoDeviceAddress deviceAddress,
			ArgoDeviceConnectionSettings connectionSettings) {
		return new DefaultArgoCsrDeviceIoHandler(csrIoFactory, deviceAddress, connectionSettings);
	}
	
	/**
	 * Starts at the Sbt connection itself, so a connection that is itself a BTLE SLIP provider is
	 * returned on the first pass. Example: the connection does not match, its lower layer does,
	 * and the loop returns it on the second pass. The method returns null when a layer reports no
	 * lower layer or when 20 layers are checked without a match, which also stops a chain that
	 * loops back on itself.
	 */
	private IBtleSlipClientConnectionInfoProvider findBtleSlipClientConnectionInfoProvider(
			ISbtClientConnection sbtClientConnection) {
		IConnectionInfoProvider nextConnInfoProvider = sbtClientConnection;
		for (int i = 0; i < 20; ++i) { // walk down the lower connection layers, at most 20 of them
			if (nextConnInfoProvider == null) {
				break;
			}
			
			if (nextConnInfoProvider instanceof IBtleSlipClientConnectionInfoProvider) {
				return (IBtleSlipClientConnectionInfoProvider) nextConnInfoProvider;
			}
			nextConnInfoProvider = nextConnInfoProvider.getLowerLayerConnectionInfo();
		}
		return null;
	}
	
	/**
	 * Returns null when sync is off. Otherwise a custom timezone name takes precedence over the
	 * timezone ID from ArgoTzDataUtils, and the provider turns that ID into raw config data.
	 */
	private SbtTzConfigRawData getTzConfigRawData(ArgoDeviceConnectionSettings connectionSettings)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(connectionSettings);
		
		final SbtTzConfigRawData tzConfigRawData;
		if (connectionSettings.isSyncTzData()) {
			final String tzID;
			if (connectionSettings.hasCustomTzName()) {
				tzID = connectionSettings.getCustomTzName();
			} else {
				tzID = ArgoTzDataUtils.getDeviceTimezoneID();
			}
			tzConfigRawData = tzDataProvider.getTzConfigRawData(tzID);
		} else {
			tzConfigRawData = null;
		}
		return tzConfigRawData;
	}
}
