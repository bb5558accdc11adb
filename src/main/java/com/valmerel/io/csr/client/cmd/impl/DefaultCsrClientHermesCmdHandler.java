/*
 * Exposes each Hermes-class command as one method that forwards a request to a shared execution
 * strategy, paired with a command spec built for that command. The constructor asks the factory
 * once for every spec and stores it in a final field, so each later call reuses the same spec
 * object and the factory is not consulted again. Every command method except ctSleep checks its
 * UBytes request with ArgUtils.assertNotNull, then returns whatever the strategy's
 * execAndProcessCmd returns for that spec. No call order is kept between commands, and the handler
 * holds no mutable fields of its own.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientHermesCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * No byte handling happens in this class: each request reference is passed to the strategy as it
 * was given, and each result is returned as the strategy produced it.
 */
public class DefaultCsrClientHermesCmdHandler
    implements ICsrClientHermesCmdHandler
{
    //<editor-fold defaultstate="collapsed" desc="PROPERTIES">
    protected final ICsrClientCmdExecutionStrategy  cmdExecutionStrategy;
    /**
     * The sixteen specs from here down to keepAliveCmdSpec map UBytes requests to UBytes
     * responses. Each is set once in the constructor from the matching factory method and is
     * shared by every call of its command method.
     */
    protected final ICsrCmdSpec<UBytes, UBytes>     writeClockCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     getDeviceInfoCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     initCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     getLogsCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     commitLogsCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     writeSettingsCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     writeTimeProfileCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     writeCardConfigCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     updateBlacklistCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     writeHolidaysCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     writeDstCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     resetToFactoryCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     fwUploadInitCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     fwUploadBlockCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     fwUploadApplyCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes>     keepAliveCmdSpec;
    /**
     * This is the only spec here whose request type is CsrEmpty, so ctSleep takes no caller data
     * and passes the singleton CsrEmpty.INSTANCE instead.
     */
    protected final ICsrCmdSpec<CsrEmpty, UBytes>   ctSleepCmdSpec;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">
    public DefaultCsrClientHermesCmdHandler(
        ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
        ICsrHermesClassCmdSpecFactory cmdSpecFactory )
        throws IllegalArgumentException
    {
        // Both arguments are checked before any field is assigned and before any factory method is
        // called.
        ArgUtils.assertNotNull( cmdExecutionStrategy );
        ArgUtils.assertNotNull( cmdSpecFactory );
        
        // The strategy is kept for the handler's lifetime and is the same object that
        // getCmdExecutionStrategy returns.
        this.cmdExecutionStrategy   = cmdExecutionStrategy;
        // Each create call runs exactly once per handler. The factory reference itself is not
        // stored, so using different specs means building a new handler.
        this.writeClockCmdSpec      = cmdSpecFactory.createWriteClockCmdSpec();
        this.getDeviceInfoCmdSpec   = cmdSpecFactory.createGetDeviceInfoCmdSpec();
        this.initCmdSpec            = cmdSpecFactory.createInitCmdSpec();
        this.getLogsCmdSpec         = cmdSpecFactory.createGetLogsCmdSpec();
        this.commitLogsCmdSpec      = cmdSpecFactory.createCommitLogsCmdSpec();
        this.writeSettingsCmdSpec   = cmdSpecFactory.createWriteSettingsCmdSpec();
        this.writeTimeProfileCmdSpec= cmdSpecFactory.createWriteTimeProfileCmdSpec();
        this.writeCardConfigCmdSpec = cmdSpecFactory.createWriteCardConfigCmdSpec();
        this.updateBlacklistCmdSpec = cmdSpecFactory.createUpdateBlacklistCmdSpec();
        this.writeHolidaysCmdSpec   = cmdSpecFactory.createWriteHolidaysCmdSpec();
        this.writeDstCmdSpec        = cmdSpecFactory.createWriteDstCmdSpec();
        this.resetToFactoryCmdSpec  = cmdSpecFactory.createResetToFactoryCmdSpec();
        this.fwUploadInitCmdSpec    = cmdSpecFactory.createFwUploadInitCmdSpec();
        this.fwUploadBlockCmdSpec   = cmdSpecFactory.createFwUploadBlockCmdSpec();
        this.fwUploadApplyCmdSpec   = cmdSpecFactory.createFwUploadApplyCmdSpec();
        this.keepAliveCmdSpec       = cmdSpecFactory.createKeepAliveCmdSpec();
        // ctSleepCmdSpec is typed ICsrCmdSpec<CsrEmpty, UBytes>, so the factory's create method
        // must return that shape for this assignment to compile.
        this.ctSleepCmdSpec         = cmdSpecFactory.createCtSleepCmdSpec();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GETTERS/SETTERS">
    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy()
    {
        // Returns the stored instance rather than a copy, so callers see the same strategy that
        // every command method delegates to.
        return this.cmdExecutionStrategy;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PUBLIC">
    @Override
    public UBytes writeClock( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        // The null check comes before the strategy call, so a rejected request is never passed to
        // execAndProcessCmd. The same pattern repeats in each UBytes command below.
        ArgUtils.assertNotNull( reqData );
        
        // The strategy receives the spec and the caller's UBytes unchanged. Its result, and any
        // InterruptedException or CsrClient exception it throws, pass straight back, since nothing
        // here catches them.
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeClockCmdSpec, reqData );
    }

    /**
     * This works the same way as writeClock and differs only in which spec is passed to the
     * strategy.
     */
    @Override
    public UBytes getDeviceInfo( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.getDeviceInfoCmdSpec, reqData );
    }

    @Override
    public UBytes init( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.initCmdSpec, reqData );
    }

    /**
     * getLogs and commitLogs are independent calls. The handler keeps no record that logs were
     * fetched before a commit, so pairing them is up to the caller.
     */
    @Override
    public UBytes getLogs( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.getLogsCmdSpec, reqData );
    }

    @Override
    public UBytes commitLogs( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.commitLogsCmdSpec, reqData );
    }

    @Override
    public UBytes writeSettings( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeSettingsCmdSpec, reqData );
    }

    @Override
    public UBytes writeTimeProfile( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeTimeProfileCmdSpec, reqData );
    }

    @Override
    public UBytes writeCardConfig( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeCardConfigCmdSpec, reqData );
    }

    @Override
    public UBytes updateBlacklist( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.updateBlacklistCmdSpec, reqData );
    }

    @Override
    public UBytes writeHolidays( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeHolidaysCmdSpec, reqData );
    }

    @Override
    public UBytes writeDst( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.writeDstCmdSpec, reqData );
    }

    /**
     * This passes straight through like the other commands; no extra guard is applied beyond the
     * non-null check.
     */
    @Override
    public UBytes resetToFactory( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.resetToFactoryCmdSpec, reqData );
    }

    /**
     * fwUploadInit, fwUploadBlock and fwUploadApply are three separate calls, each with its own
     * spec. The handler does not track progress between them, so the sequence of calls and the
     * splitting of data into blocks are left to the caller.
     */
    @Override
    public UBytes fwUploadInit( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.fwUploadInitCmdSpec, reqData );
    }

    /**
     * Each block call sends only the UBytes it is given; nothing here adds a block index or an
     * offset.
     */
    @Override
    public UBytes fwUploadBlock( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.fwUploadBlockCmdSpec, reqData );
    }

    @Override
    public UBytes fwUploadApply( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.fwUploadApplyCmdSpec, reqData );
    }

    /**
     * keepAlive has no timer or scheduling here and runs only when a caller invokes it.
     */
    @Override
    public UBytes keepAlive( UBytes reqData )
        throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        ArgUtils.assertNotNull( reqData );
        
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.keepAliveCmdSpec, reqData );
    }

    /**
     * ctSleep takes no argument, so it has no null check and IllegalArgumentException is absent
     * from its throws clause.
     */
    @Override
    public UBytes ctSleep()
        throws
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientCmdException
    {
        // CsrEmpty.INSTANCE is passed as the request to match the CsrEmpty request type of
        // ctSleepCmdSpec. The UBytes response is returned as the strategy gives it.
        return
            this.cmdExecutionStrategy.execAndProcessCmd(
                this.ctSleepCmdSpec, CsrEmpty.INSTANCE );
    }
    //</editor-fold>
}
