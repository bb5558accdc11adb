/*
 * Builds a layered client stack once in the constructor, then opens a new gateway connection on
 * each request and wraps it in an IO handler. The constructor turns the EC key pair into a CSL
 * core factory and the CSL client factory, turns the BTLE adapter into a BTLE CSL connection
 * factory, and combines both into a GwCfg connection factory. createGwCfgIoHandler calls
 * doCreateConnection, which sets up the CSL context, Bluetooth settings and GwCfg context. It then
 * searches the new connection's layers for Bluetooth connection info and builds a
 * DefaultArgoGwCfgIoHandler. All fields are final and are set only in the constructor.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.impl.DefaultBtleCslClientConnector;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.gwcfg.client.IGwCfgClientBasicFactory;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnectionFactory;
import com.valmerel.io.gwcfg.client.connector.csl.impl.DefaultCslGwCfgClientConnector;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCreationException;
import com.valmerel.io.gwcfg.client.impl.DefaultGwCfgClientBasicFactory;

import java.io.IOException;
import java.security.KeyPair;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Factory to create and initialize all required IO components for ARGO gateways.
 */
public class DefaultArgoGwCfgIoHandlerFactory
    implements IArgoGwCfgIoHandlerFactory
{
    /** CSL IO timeout for base CSL operations. */
    private static final int CSL_BASE_IO_TIMEOUT_MS = 5000;

    /** CSL IO timeout for session operations. */
    private static final int CSL_SESSION_IO_TIMEOUT_MS = 5000;


    /**
     * Model adapter handed unchanged to every IO handler this factory creates.
     */
    private final IArgoGwCfgModelAdapter gwCfgModelAdapter;

    /** CSL basic client factory. */
    private final ICslClientBasicFactory cslClientBasicFactory;

    /** GwCfg basic client factory. */
    private final IGwCfgClientBasicFactory gwCfgClientBasicFactory;

    /** GwCfg BTLE CSL connection factory. */
    private final IGwCfgClientConnectionFactory< BtleSlipClientConnectionSettings > btleCslGwCfgClientConnFactory;


    /**
     * Creates a new ARGO GwCfg IO handler factory.
     *
     * @param _gwCfgModelAdapter model adapter
     * @param _cslEcKeyPair CSL handshake protocol EC key pair
     * @param _btleAdapter BTLE adapter
     * @throws IllegalArgumentException if any argument is null
     * @throws CslCryptoException if creation fails
     */
    public DefaultArgoGwCfgIoHandlerFactory(
        final IArgoGwCfgModelAdapter _gwCfgModelAdapter,
        final KeyPair _cslEcKeyPair,
        final IBtleAdapter _btleAdapter )
        throws IllegalArgumentException, CslCryptoException
    {
        ArgUtils.assertNotNull( _gwCfgModelAdapter );
        ArgUtils.assertNotNull( _cslEcKeyPair );
        ArgUtils.assertNotNull( _btleAdapter );

        final IBtleCslClientConnector cslConnector = new DefaultBtleCslClientConnector();

        // The key provider map is derived from the EC key pair and, together with the KD56c
        // settings, configures the CSL core factory that backs every CSL client created later.
        final Map< CslCryptoSystemID, ICslCryptoKeyProvider > cryptoKeyProviderMap = Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap( _cslEcKeyPair );
        final CslCryptoKd56cSettings cryptoKd56cSettings = Csl2FactoryCryptoUtils.createDefaultKd56cSettings();

        final DefaultCsl2EcdhAesCoreFactory cslCoreFactory = new DefaultCsl2EcdhAesCoreFactory(
            cryptoKeyProviderMap, cryptoKd56cSettings );

        this.cslClientBasicFactory = new DefaultCslClientBasicFactory( cslCoreFactory );
        final IBtleCslClientConnectionFactory cslBtleConnFactory = cslConnector.createClientConnectionFactory( _btleAdapter );

        // Every GwCfg connection created by doCreateConnection comes from this factory, which
        // joins the CSL client factory with the Bluetooth CSL connection factory.
        this.btleCslGwCfgClientConnFactory = new DefaultCslGwCfgClientConnector().createClientConnectionFactory( this.cslClientBasicFactory, cslBtleConnFactory );
        this.gwCfgClientBasicFactory = new DefaultGwCfgClientBasicFactory();


        this.gwCfgModelAdapter = _gwCfgModelAdapter;
    }


    /**
     * Each call opens a fresh connection and returns a new handler; nothing is cached between
     * calls. Null arguments fail before the try block, so they propagate as
     * IllegalArgumentException instead of being wrapped. The method does not declare the checked
     * exceptions thrown by doCreateConnection, so they must be caught here, and they end up as
     * INTERNAL_ERROR connect exceptions.
     */
    @Override
    public IArgoGwCfgIoHandler createGwCfgIoHandler(
        final ArgoGwBtAddress _address,
        final ArgoGwBtConnectionSettings _connSettings,
        final ExecutorService _gwIoService )
            throws IllegalArgumentException, ArgoGatewayConnectException
    {
        ArgUtils.assertNotNull( _address );
        ArgUtils.assertNotNull( _connSettings );
        ArgUtils.assertNotNull( _gwIoService );

        try
        {
            final IGwCfgClientConnection gwCfgClientConn = doCreateConnection( _address, _connSettings );
            final IGwCfgClientCmdHandlerFactory gwCfgClientCmdHandlerFactory = this.gwCfgClientBasicFactory.createCmdHandlerFactory();
            // May be null if no layer within the search limit provides Bluetooth info; the handler
            // receives it as is.
            final IBtleSlipClientConnectionInfoProvider btConnInfoProvider = findBtleSlipClientConnectionInfoProvider( gwCfgClientConn );

            return new DefaultArgoGwCfgIoHandler( this.gwCfgModelAdapter, gwCfgClientCmdHandlerFactory, gwCfgClientConn, btConnInfoProvider, _gwIoService );
        }
        catch ( final IOException | RuntimeException e )
        {
            // The cause's message is appended; if that message is null, the text reads "internal
            // error - null".
            throw new ArgoGatewayConnectException( ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "internal error - " + e.getMessage(), e );
        }
    }

    /**
     * Starts at the GwCfg connection and follows getLowerLayerConnectionInfo downward, returning
     * the first layer that is an IBtleSlipClientConnectionInfoProvider. For example, if the third
     * layer matches, it is returned at i = 2. Returns null if a layer has no lower layer or if 20
     * layers were checked without a match.
     */
    private IBtleSlipClientConnectionInfoProvider findBtleSlipClientConnectionInfoProvider( final IGwCfgClientConnection _gwCfgClientConn )
    {
        IConnectionInfoProvider cip = _gwCfgClientConn;

        // The limit of 20 keeps the walk finite even if the layer chain loops back on itself.
        for ( int i = 0; ( cip != null ) && ( i < 20 ); ++i )
        {
            if ( cip instanceof IBtleSlipClientConnectionInfoProvider )
            {
                return (IBtleSlipClientConnectionInfoProvider) cip;
            }

            cip = cip.getLowerLayerConnectionInfo();
        }

        return null;
    }

    /**
     * Builds the connection settings and contexts for one gateway and asks the GwCfg connection
     * factory for a client connection.
     */
    private IGwCfgClientConnection doCreateConnection(
        final ArgoGwBtAddress _btAddress,
        final ArgoGwBtConnectionSettings _connSettings )
            throws GwCfgClientCreationException, CslCryptoException
    {
        final ICslClientContext cslClientContext = this.cslClientBasicFactory.createClientContext( null );

        final CslClientIoSettings cslClientIoSettings = cslClientContext.getClientIoSettings();
        // Session and base CSL IO timeouts are both 5000 ms.
        cslClientIoSettings.setSessionIoTimeout( CSL_SESSION_IO_TIMEOUT_MS );
        cslClientIoSettings.setBaseIoTimeout( CSL_BASE_IO_TIMEOUT_MS );

        // The address type is always PUBLIC, whatever address the caller gives; only the raw
        // address bytes come from the ArgoGwBtAddress.
        final BtTypedDeviceAddress btddAddr = new BtTypedDeviceAddress( EBtDeviceAddressType.PUBLIC, new BtDeviceAddress( _btAddress.getAsByteArr() ) );
        // The connect timeout and preferred ATT MTU come from the caller's settings, while retry
        // on connection failure is always enabled.
        final BtleSlipClientConnectionSettings btfiConnSettings = new BtleSlipClientConnectionSettings.Builder()
            .setDeviceAddress( btddAddr )
            .setConnectTimeoutMs( _connSettings.getConnectTimeoutMs() )
            .setPreferredAttMtu( _connSettings.getPreferredAttMtu() )
            .setRetryOnConnectionFailure( true )
            .build();

        // The GwCfg context is created from the CSL client context configured above.
        final IGwCfgClientContext gwcfgClientContext = this.gwCfgClientBasicFactory.createContext( cslClientContext );

        final IGwCfgClientConnection gwcfgClientConn = this.btleCslGwCfgClientConnFactory.createClientConnection( gwcfgClientContext, btfiConnSettings );

        return gwcfgClientConn;
    }
}
