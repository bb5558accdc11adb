/*
 * Builds the CSR client I/O stack on top of one BLE adapter. The constructor wires a BLE connector
 * and a core factory once, and the factories it keeps are shared by every later call.
 * createCsrClientConnection turns an Argo device address and its settings into BLE SLIP connection
 * settings and opens a unicast client connection. A command handler provider is then built for a
 * connection that already exists, and the firmware decoder comes straight from the model codec
 * factory.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrIoFactory;
import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.csr.client.ICsrClientBasicFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.conn.ICsrClientConnectionFactory;
import com.valmerel.io.csr.client.connector.btle.IBtleCsrClientConnector;
import com.valmerel.io.csr.client.connector.btle.impl.DefaultBtleCsrClientConnector;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.client.impl.DefaultCsrClientBasicFactory;
import com.valmerel.io.csr.core.ICsrCoreFactory;
import com.valmerel.io.csr.core.impl.DefaultCsrCoreFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;

/**
 * Default implementation of the {@link IArgoCsrIoFactory} interface.
 */
public class DefaultArgoCsrIoFactory implements IArgoCsrIoFactory {
    
    
    /**
     * Lower bound for the connect timeout. Shorter values requested by a caller are raised to this
     * value.
     */
    private static final int MIN_CONNECT_TIMEOUT_MS = 5000;
    
    
    private final ICsrModelCodecFactory csrModelCodecFactory;
    private final ICsrClientConnectionFactory<BtleSlipClientConnectionSettings> csrClientConnectionFactory;
    private final ICsrClientBasicFactory csrClientBasicFactory;
    private final ICsrClientCmdHandlerProviderFactory csrCmdHandlerProviderFactory;
    
    
    /**
     * Constructor.
     * 
     * @param btleAdapter The {@link IBtleAdapter} instance used in the CSR I/O stack constructed
     *                    by the factory instance being created
     */
    public DefaultArgoCsrIoFactory(
            final IBtleAdapter btleAdapter) throws IllegalArgumentException {
        
        // Rejects a null adapter before any connector or factory is created, so the instance never
        // holds a half-built stack.
        ArgUtils.assertNotNull(btleAdapter);
        
        // The connector and the core factory are only needed during construction. Only the
        // factories derived from them are kept.
        final IBtleCsrClientConnector btleCsrClientConnector = new DefaultBtleCsrClientConnector();
        final ICsrCoreFactory csrCoreFactory = new DefaultCsrCoreFactory();
        
        csrModelCodecFactory = csrCoreFactory.createModelCodecFactory();
        csrClientConnectionFactory = btleCsrClientConnector.createClientConnectionFactory(btleAdapter);
        // The basic factory is built from the core factory, and the command handler provider
        // factory comes from the basic factory, so these two steps must stay in this order.
        csrClientBasicFactory = DefaultCsrClientBasicFactory.create(csrCoreFactory);
        csrCmdHandlerProviderFactory = csrClientBasicFactory.createCmdHandlerProviderFactory();
    }
    
    /** {@inheritDoc} */
    @Override
    public ICsrClientConnection createCsrClientConnection(
            final ArgoDeviceAddress deviceAddress,
            final ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException, CsrClientCreationException {
        
        ArgUtils.assertNotNull(deviceAddress);
        ArgUtils.assertNotNull(connSettings);
        
        // The address type is always PUBLIC. The raw bytes come unchanged from the Argo address.
        final BtTypedDeviceAddress btleDeviceAddress =
                new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, new BtDeviceAddress(deviceAddress.getAsByteArr()));
        
        // Takes the larger of the floor and the requested value. For example, a request of 2000 ms
        // gives 5000 ms, while 8000 ms stays 8000 ms.
        final int connectTimeoutMs = Math.max(MIN_CONNECT_TIMEOUT_MS, connSettings.getConnectTimeoutMs());
        
        // Retry on connection failure is always enabled. The preferred ATT MTU is passed through
        // as given.
        final BtleSlipClientConnectionSettings csrConnSettings = new BtleSlipClientConnectionSettings.Builder()
                .setConnectTimeoutMs(connectTimeoutMs)
                .setDeviceAddress(btleDeviceAddress)
                .setRetryOnConnectionFailure(true)
                .setPreferredAttMtu(connSettings.getPreferredAttMtu())
                .build();
        
        // Each connection gets its own fresh client context, created with a null argument.
        final ICsrClientContext csrClientContext = this.csrClientBasicFactory.createContext(null);
        
        // A new connection is created on every call. This factory keeps no reference to it.
        return csrClientConnectionFactory.createUnicastClientConnection(csrClientContext, csrConnSettings);
    }
    
    /** {@inheritDoc} */
    @Override
    public ICsrClientCmdHandlerProvider createCsrClientCmdHandlerProvider(
            final ICsrClientConnection connection) throws IllegalArgumentException {
        
        ArgUtils.assertNotNull(connection);
        
        // The returned provider is bound to the given connection, so the connection must be
        // created first with createCsrClientConnection.
        return csrCmdHandlerProviderFactory.createCmdHandlerProvider(connection);
    }
    
    /** {@inheritDoc} */
    @Override
    public ISimpleDecoder<CsrFuIfbRawFirmware, IfbRawFile> createFuIfbRawFirmwareDecoder() {
        
        return csrModelCodecFactory.createFuIfbRawFirmwareDecoder();
    }
    
}
