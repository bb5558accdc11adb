/*
 * Implements the gateway API on top of one IO handler, which holds all connection state; this
 * class only stores the Bluetooth address. Each asynchronous operation builds a task object bound
 * to the handler, or a lambda for disconnect, and submits it, returning its Future. Each blocking
 * variant calls its asynchronous counterpart and then waits with doWaitIoFutureDone, which returns
 * the typed result or throws ArgoGatewayIoException or InterruptedException. Disconnect is the
 * exception: it waits with Future.get and reports any failure or cancellation as false.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * {@link ArgoGateway} implementation using the GwCfg IO handler.
 */
class GwCfgArgoGateway implements ArgoGateway
{
    /** ARGO gateway BT address. */
    private final ArgoGwBtAddress btAddress;

    /** ARGO GwCfg IO handler. */
    private final IArgoGwCfgIoHandler gwCfgIoHandler;


    /**
     * Creates a new GwCfg based ARGO gateway.
     *
     * @param _btAddress gateway BT address
     * @param _gwCfgIoHandler GwCfg IO handler
     * @throws IllegalArgumentException if any argument is null
     */
    GwCfgArgoGateway( final ArgoGwBtAddress _btAddress, final IArgoGwCfgIoHandler _gwCfgIoHandler )
            throws IllegalArgumentException
    {
        ArgUtils.assertNotNull( _btAddress );
        ArgUtils.assertNotNull( _gwCfgIoHandler );

        this.btAddress = _btAddress;
        this.gwCfgIoHandler = _gwCfgIoHandler;
    }


    /** @return GwCfg IO handler */
    protected IArgoGwCfgIoHandler getGwCfgIoHandler()
    {
        // GwCfgArgoOpConnect uses this to disconnect the previous gateway before it connects a new
        // one.
        return this.gwCfgIoHandler;
    }


    @Override
    public ArgoGwBtAddress getGatewayBtAddress()
    {
        return this.btAddress;
    }

    @Override
    public int getAttMtu()
    {
        return this.gwCfgIoHandler.getAttMtu();
    }

    @Override
    public boolean isConnected()
    {
        return this.gwCfgIoHandler.isConnected();
    }

    /**
     * Blocks until the queued disconnect task finishes. It returns true only if that task found
     * the handler connected and disconnected it. It returns false if the link was already down,
     * the task threw an exception, or the future was cancelled. Interruption while waiting
     * propagates as InterruptedException.
     */
    @Override
    public boolean disconnect() throws InterruptedException
    {
        final Future<Boolean> discFuture = disconnectAsync();
        try
        {
            return discFuture.get().booleanValue();
        }
        catch ( final ExecutionException | CancellationException e )
        {
            return false;
        }
    }

    @Override
    public Future<Boolean> disconnectAsync()
    {
        // Running the check and the disconnect as one submitted IO task keeps them together on the
        // handler's IO path instead of on the caller's thread.
        return this.gwCfgIoHandler.submitIoTask( () -> doDisconnect() );
    }

    private boolean doDisconnect()
    {
        // An already disconnected handler is reported as false, so a second disconnect call
        // returns false.
        if ( ! this.gwCfgIoHandler.isConnected() )
        {
            return false;
        }

        this.gwCfgIoHandler.disconnect();
        return true;
    }

    /**
     * Only accepts a future that is already done, so this method does not block to wait for IO.
     * doWaitIoFutureDone extracts the result or translates the failure. Because this method does
     * not declare InterruptedException, an interrupt is turned into an INTERNAL_ERROR IO
     * exception.
     */
    @Override
    public < R > R getIoFutureResult( final Future< R > _ioFuture )
            throws IllegalArgumentException, ArgoGatewayIoException
    {
        ArgUtils.assertNotNull( _ioFuture );

        if ( ! _ioFuture.isDone() )
        {
            throw new IllegalArgumentException( "future not yet done" );
        }

        try
        {
            return this.gwCfgIoHandler.doWaitIoFutureDone( _ioFuture );
        }
        catch ( final InterruptedException e )
        {
            throw new ArgoGatewayIoException( ArgoGatewayIoFailureCode.INTERNAL_ERROR, "internal error", e );
        }
    }

    @Override
    public boolean ping() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<Boolean> pingFuture = pingAsync();

        // A typical blocking variant: submit through the asynchronous method, then wait on and
        // translate the future's outcome through the handler.
        return this.gwCfgIoHandler.doWaitIoFutureDone( pingFuture );
    }

    @Override
    public Future< Boolean > pingAsync()
    {
        // Every call builds and submits a new task object, so two pings produce two independent IO
        // operations.
        return new GwCfgArgoTaskPing( this.gwCfgIoHandler ).submit();
    }

    @Override
    public void performAuthLogin( final String _authPassword )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<Void> ioFuture = performAuthLoginAsync( _authPassword );

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > performAuthLoginAsync( final String _authPassword )
            throws IllegalArgumentException
    {
        return new GwCfgArgoTaskAuthLogin( this.gwCfgIoHandler, _authPassword ).submit();
    }

    @Override
    public void performAuthLogout()
            throws ArgoGatewayIoException, InterruptedException
    {
        final Future<Void> ioFuture = performAuthLogoutAsync();

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > performAuthLogoutAsync() throws IllegalArgumentException
    {
        return new GwCfgArgoTaskAuthLogout( this.gwCfgIoHandler ).submit();
    }

    @Override
    public ArgoGwAuthState getAuthState() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<ArgoGwAuthState> ioFuture = getAuthStateAsync();

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwAuthState > getAuthStateAsync() throws IllegalArgumentException
    {
        return new GwCfgArgoTaskAuthGetState( this.gwCfgIoHandler ).submit();
    }

    @Override
    public void changeAuthPassword( final String _oldAuthPassword, final String _newAuthPassword )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<Void> ioFuture = changeAuthPasswordAsync( _oldAuthPassword, _newAuthPassword );

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > changeAuthPasswordAsync( final String _oldAuthPassword, final String _newAuthPassword )
            throws IllegalArgumentException
    {
        // The request object is built on the calling thread before anything is submitted. If its
        // constructor throws, the exception comes straight from this method and not through the
        // future.
        final GwCfgAuthPwdChangeRequest gwCfgPwdChangeRequest = new GwCfgAuthPwdChangeRequest( _oldAuthPassword, _newAuthPassword );

        return new GwCfgArgoTaskAuthChangePassword( this.gwCfgIoHandler, gwCfgPwdChangeRequest ).submit();
    }

    @Override
    public ArgoGwSysBackendInfo getSystemBackendInfo() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<ArgoGwSysBackendInfo> ioFuture = getSystemBackendInfoAsync();

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwSysBackendInfo > getSystemBackendInfoAsync()
    {
        return new GwCfgArgoTaskSysGetBackendInfo( this.gwCfgIoHandler ).submit();
    }

    @Override
    public ArgoGwSysDeviceInfo getSystemDeviceInfo() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<ArgoGwSysDeviceInfo> ioFuture = getSystemDeviceInfoAsync();

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwSysDeviceInfo > getSystemDeviceInfoAsync()
    {
        return new GwCfgArgoTaskSysGetDeviceInfo( this.gwCfgIoHandler ).submit();
    }

    @Override
    public void triggerSystemReboot() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<Void> ioFuture = triggerSystemRebootAsync();

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > triggerSystemRebootAsync()
    {
        // Returns as soon as the reboot task is submitted; the future completes when that task
        // finishes.
        return new GwCfgArgoTaskSysTriggerReboot( this.gwCfgIoHandler ).submit();
    }

    @Override
    public ArgoGwNetInterfaceInfo[] getNetInterfaces() throws ArgoGatewayIoException, InterruptedException
    {
        final Future<ArgoGwNetInterfaceInfo[]> ioFuture = getNetInterfacesAsync();

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwNetInterfaceInfo[] > getNetInterfacesAsync()
    {
        return new GwCfgArgoTaskNetInterfaces( this.gwCfgIoHandler ).submit();
    }

    @Override
    public void triggerNetWifiScan( final String _intfName )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<Void> ioFuture = triggerNetWifiScanAsync( _intfName );

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > triggerNetWifiScanAsync( final String _intfName ) throws IllegalArgumentException
    {
        // The interface name is passed to the task unchanged.
        return new GwCfgArgoTaskNetWifiTriggerScan( this.gwCfgIoHandler, _intfName ).submit();
    }

    @Override
    public ArgoGwNetWifiScanResult[] getNetWifiScanResults( final String _intfName )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<ArgoGwNetWifiScanResult[]> ioFuture = getNetWifiScanResultsAsync( _intfName );

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwNetWifiScanResult[] > getNetWifiScanResultsAsync( final String _intfName )
            throws IllegalArgumentException
    {
        // The interface name is passed to the task unchanged; results arrive as an array through
        // the future.
        return new GwCfgArgoTaskNetWifiGetScanResults( this.gwCfgIoHandler, _intfName ).submit();
    }

    @Override
    public ArgoGwNetWifiStatus getNetWifiStatus( final String _intfName )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<ArgoGwNetWifiStatus> ioFuture = getNetWifiStatusAsync( _intfName );

        return this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< ArgoGwNetWifiStatus > getNetWifiStatusAsync( final String _intfName )
            throws IllegalArgumentException
    {
        return new GwCfgArgoTaskNetWifiGetStatus( this.gwCfgIoHandler, _intfName ).submit();
    }

    @Override
    public void setNetInterfaceCfg( final ArgoGwNetInterfaceCfg _intfCfg )
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException
    {
        final Future<Void> ioFuture = setNetInterfaceCfgAsync( _intfCfg );

        this.gwCfgIoHandler.doWaitIoFutureDone( ioFuture );
    }

    @Override
    public Future< Void > setNetInterfaceCfgAsync( final ArgoGwNetInterfaceCfg _intfCfg )
            throws IllegalArgumentException
    {
        // The null check runs on the caller's thread. The model adapter then converts the API
        // configuration to the GwCfg core configuration before any task is submitted.
        ArgUtils.assertNotNull( _intfCfg );

        final GwCfgNetInterfaceCfg gwNetIntfCfg = this.gwCfgIoHandler.getModelAdapter().unwrapNetInterfaceCfg( _intfCfg );

        return new GwCfgArgoTaskNetSetCfg( this.gwCfgIoHandler, gwNetIntfCfg ).submit();
    }
}
