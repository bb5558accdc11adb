/*
 * Connects to one gateway as a Callable, replacing any gateway held in a shared AtomicReference.
 * It first clears that reference and disconnects the old gateway. It then creates an IO handler
 * through the factory, connects, checks the device by requesting its backend info, wraps the
 * handler in a GwCfgArgoGateway, and publishes it to the reference. On any failure the new handler
 * is disconnected and the error is rethrown as ArgoGatewayConnectException, leaving the reference
 * empty.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal connect operation to build a {@link GwCfgArgoGateway}.
 */
class GwCfgArgoOpConnect implements Callable< ArgoGateway >
{
    /** Gateway to connect to. */
    private final ArgoGwBtAddress address;

    /** Connection settings. */
    private final ArgoGwBtConnectionSettings connSettings;

    /** Factory for IO handlers. */
    private final IArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory;

    /** Reference to store the connected gateway. */
    private final AtomicReference< GwCfgArgoGateway > connectedGatewayRef;

    /** Executor used for gateway IO operations. */
    private final ExecutorService gwIoService;


    /**
     * Creates a connect operation.
     *
     * @param _address gateway address
     * @param _connSettings connection settings
     * @param _connectedGatewayRef gateway reference to update
     * @param _gwCfgIoHandlerFactory IO handler factory
     * @param _gwIoService IO executor
     * @throws IllegalArgumentException if any argument is null
     */
    GwCfgArgoOpConnect(
        final ArgoGwBtAddress _address,
        final ArgoGwBtConnectionSettings _connSettings,
        final AtomicReference< GwCfgArgoGateway > _connectedGatewayRef,
        final IArgoGwCfgIoHandlerFactory _gwCfgIoHandlerFactory,
        final ExecutorService _gwIoService )
            throws IllegalArgumentException
    {
        ArgUtils.assertNotNull( _address );
        ArgUtils.assertNotNull( _connSettings );
        ArgUtils.assertNotNull( _connectedGatewayRef );
        ArgUtils.assertNotNull( _gwCfgIoHandlerFactory );
        ArgUtils.assertNotNull( _gwIoService );

        this.address = _address;
        this.connSettings = _connSettings;
        this.connectedGatewayRef = _connectedGatewayRef;
        this.gwIoService = _gwIoService;
        this.gwCfgIoHandlerFactory = _gwCfgIoHandlerFactory;
    }


    /**
     * Disconnects the old gateway first, then sets up the new one, and stores it in the shared
     * reference only after it is fully checked.
     */
    @Override
    public ArgoGateway call() throws ArgoGatewayConnectException
    {
        {
            // getAndSet(null) takes the old gateway and clears the reference in one step. As a
            // result the old gateway is disconnected by this call only, and the reference stays
            // null if the new connection fails.
            final GwCfgArgoGateway connectedGw = this.connectedGatewayRef.getAndSet( null );
            if ( connectedGw != null )
            {
                connectedGw.getGwCfgIoHandler().disconnect();
            }
        }

        // Declared outside the try block so both catch blocks can clean it up; it is still null if
        // the factory itself threw.
        IArgoGwCfgIoHandler gwCfgIoHandler = null;

        try
        {
            gwCfgIoHandler = this.gwCfgIoHandlerFactory.createGwCfgIoHandler( this.address, this.connSettings, this.gwIoService );

            final GwCfgArgoGateway newConnectedGw = connectAndInit( gwCfgIoHandler );

            // The reference is set only after connect and the device check have succeeded.
            this.connectedGatewayRef.set( newConnectedGw );

            return newConnectedGw;
        }
        catch ( final RuntimeException e )
        {
            safeDisconnect( gwCfgIoHandler );
            // Unexpected runtime failures are wrapped as INTERNAL_ERROR after cleanup, and the
            // cause's message is appended.
            throw new ArgoGatewayConnectException( ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "internal error - " + e.getMessage(), e );
        }
        catch ( final ArgoGatewayConnectException e )
        {
            safeDisconnect( gwCfgIoHandler );
            // Connect exceptions from the factory or the device check are rethrown unchanged after
            // cleanup.
            throw e;
        }
    }

    private GwCfgArgoGateway connectAndInit( final IArgoGwCfgIoHandler _gwCfgIoHandler )
            throws ArgoGatewayConnectException
    {
        // Must run before doCheckDevice, because the check sends a command over this connection.
        _gwCfgIoHandler.connect();

        doCheckDevice( _gwCfgIoHandler );

        return new GwCfgArgoGateway( this.address, _gwCfgIoHandler );
    }

    /**
     * Best-effort cleanup: it skips a handler that was never created and swallows runtime errors,
     * so the caller sees the original failure.
     */
    private void safeDisconnect( final IArgoGwCfgIoHandler _gwCfgIoHandler )
    {
        if ( _gwCfgIoHandler == null )
        {
            return;
        }

        try
        {
            _gwCfgIoHandler.disconnect();
        }
        catch ( final RuntimeException e )
        {
            // ignored, best effort cleanup
        }
    }

    /**
     * Requests the backend info only as a probe and discards the result. An interrupt or a lost
     * connection maps to IO_ERROR, while any other command failure maps to INCOMPATIBLE_DEVICE.
     */
    private void doCheckDevice( final IArgoGwCfgIoHandler _gwCfgIoHandler )
            throws ArgoGatewayConnectException
    {
        try
        {
            _gwCfgIoHandler.getCmdHandler().getSystemBackendInfo();
        }
        catch ( final InterruptedException e )
        {
            throw new ArgoGatewayConnectException( ArgoGatewayConnectFailureCode.IO_ERROR, "interrupted", e );
        }
        catch ( GwCfgClientNotConnectedException e )
        {
            throw new ArgoGatewayConnectException( ArgoGatewayConnectFailureCode.IO_ERROR, "connection lost", e );
        }
        catch ( final GwCfgClientCmdException e )
        {
            throw new ArgoGatewayConnectException( ArgoGatewayConnectFailureCode.INCOMPATIBLE_DEVICE, "failed to fetch backend info", e );
        }
    }
}
