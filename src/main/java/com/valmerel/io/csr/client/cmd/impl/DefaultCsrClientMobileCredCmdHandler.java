/*
 * Exposes each mobile-credential command as one method that forwards to a shared execution
 * strategy, paired with a spec built for that command. The constructor checks its two arguments,
 * then takes every spec once from the factory into final fields that all later calls reuse. The
 * seven UBytes commands check their request with ArgUtils.assertNotNull and return the strategy's
 * result. ack passes CsrEmpty.INSTANCE and returns nothing. The handler holds no mutable fields
 * and enforces no order between commands.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientMobileCredCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

public class DefaultCsrClientMobileCredCmdHandler
    implements ICsrClientMobileCredCmdHandler
{
    //<editor-fold defaultstate="collapsed" desc="PROPERTIES">
    protected final ICsrClientCmdExecutionStrategy  cmdExecutionStrategy;
    /**
     * This is the only spec with CsrEmpty on both sides, so ack has neither caller data to send
     * nor a result to return.
     */
    protected final ICsrCmdSpec<CsrEmpty, CsrEmpty> ackCmdSpec;
    /**
     * This and the six specs below take and return UBytes, and each is used by exactly one command
     * method.
     */
    protected final ICsrCmdSpec<UBytes, UBytes>     openCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     setAlwaysOpenOnCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     setAlwaysOpenOffCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     setEmergencyOnCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     setEmergencyOffCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     resetOwnershipCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     enterMaintenanceModeCmdSpec;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">
    public DefaultCsrClientMobileCredCmdHandler(
        ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
        ICsrMobileCredClassCmdSpecFactory cmdSpecFactory )
        throws IllegalArgumentException
    {
        // Both checks come before any field assignment or factory call.
        ArgUtils.assertNotNull( cmdExecutionStrategy );
        ArgUtils.assertNotNull( cmdSpecFactory );
        
        this.cmdExecutionStrategy           = cmdExecutionStrategy;
        // Specs are created once here. Because the factory is not stored, the handler's set of
        // commands is fixed at construction.
        this.ackCmdSpec                     = cmdSpecFactory.createAckCmdSpec();
        this.openCmdSpec                    = cmdSpecFactory.createOpenCmdSpec();
        this.setAlwaysOpenOnCmdSpec         = cmdSpecFactory.createSetAlwaysOpenOnCmdSpec();
        this.setAlwaysOpenOffCmdSpec        = cmdSpecFactory.createSetAlwaysOpenOffCmdSpec();
        this.setEmergencyOnCmdSpec          = cmdSpecFactory.createSetEmergencyOnCmdSpec();
        this.setEmergencyOffCmdSpec         = cmdSpecFactory.createSetEmergencyOffCmdSpec();
        this.resetOwnershipCmdSpec          = cmdSpecFactory.createResetOwnershipCmdSpec();
        this.enterMaintenanceModeCmdSpec    = cmdSpecFactory.createEnterMaintenanceModeCmdSpec();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GETTERS/SETTERS">
    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy()
    {
        // Returns the stored strategy itself, which is the one every command below delegates to.
        return this.cmdExecutionStrategy;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PUBLIC">
    @Override
    public void ack()
        throws
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        // The strategy's CsrEmpty result is discarded and only its exceptions reach the caller, so
        // a normal return is the only sign that ack succeeded.
        this.cmdExecutionStrategy.execAndProcessCmd(
            this.ackCmdSpec, CsrEmpty.INSTANCE );
    }

    @Override
    public UBytes open( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        // The request is checked before delegation, as in every UBytes command here, and the bytes
        // then go to the strategy as given.
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.openCmdSpec, reqData );
    }

    /**
     * setAlwaysOpenOn and setAlwaysOpenOff use separate specs rather than one call with a flag,
     * and the handler keeps no record of which state was last set.
     */
    @Override
    public UBytes setAlwaysOpenOn( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.setAlwaysOpenOnCmdSpec, reqData );
    }

    @Override
    public UBytes setAlwaysOpenOff( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.setAlwaysOpenOffCmdSpec, reqData );
    }

    /**
     * As with always-open, the emergency on and off commands are independent calls, and nothing
     * here stops either being sent in any order.
     */
    @Override
    public UBytes setEmergencyOn( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.setEmergencyOnCmdSpec, reqData );
    }

    @Override
    public UBytes setEmergencyOff( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.setEmergencyOffCmdSpec, reqData );
    }

    /**
     * This is forwarded like the other commands, with no check beyond non-null.
     */
    @Override
    public UBytes resetOwnership( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.resetOwnershipCmdSpec, reqData );
    }

    @Override
    public UBytes enterMaintenanceMode( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        // Whatever UBytes the strategy returns for enterMaintenanceModeCmdSpec is handed back
        // directly, and nothing here interprets it.
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.enterMaintenanceModeCmdSpec, reqData );
    }
    //</editor-fold>
}
