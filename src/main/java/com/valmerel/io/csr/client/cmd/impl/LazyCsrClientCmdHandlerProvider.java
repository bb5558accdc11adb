/*
 * Hands out one handler for each command group (system, firmware update, clock, RF report, APDU,
 * Hermes, mobile credential). It creates a handler only when its getter is first called. Each
 * getter checks its cached field, asks the factory for a handler bound to this provider's
 * execution strategy if the field is null, stores the result and returns it. Because of this,
 * every handler from one provider runs its commands through the same strategy. Later calls return
 * the cached instance without calling the factory again.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientApduCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientHermesCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientMobileCredCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientRfRptCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientRtcCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;

/**
 * Provides lazy access to the client command handlers
 *
 */
public class LazyCsrClientCmdHandlerProvider implements ICsrClientCmdHandlerProvider {
    /**
     * A null value here means the handler has not been created yet; these fields are set only
     * inside their getters.
     */
    private ICsrClientSystemCmdHandler systemCmdHandler = null;
    private ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler = null;
    private ICsrClientRtcCmdHandler rtcCmdHandler = null;
    private ICsrClientRfRptCmdHandler rfRptCmdHandler = null;
    private ICsrClientApduCmdHandler apduCmdHandler = null;
    private ICsrClientHermesCmdHandler hermesCmdHandler = null;
    private ICsrClientMobileCredCmdHandler mobileCredCmdHandler = null;
    /**
     * This strategy is passed to every handler the factory creates, and getCmdExecutionStrategy
     * returns it.
     */
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;
    protected final ICsrClientCmdHandlerFactory cmdHandlerFactory;

    public LazyCsrClientCmdHandlerProvider(final ICsrClientCmdExecutionStrategy cmdExecutionStrategy,
            final ICsrClientCmdHandlerFactory cmdHandlerFactory) throws IllegalArgumentException {

        // Both arguments are checked before they are stored; no handler is created during
        // construction.
        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdHandlerFactory);

        this.cmdExecutionStrategy = cmdExecutionStrategy;
        this.cmdHandlerFactory = cmdHandlerFactory;
    }

    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }

    @Override
    public ICsrClientSystemCmdHandler getSystemCmdHandler() {
        if (this.systemCmdHandler == null) {
            // The factory is called only while the field is null, so if it returned null, the next
            // call would ask the factory again.
            this.systemCmdHandler = this.cmdHandlerFactory.createSystemCmdHandler(this.cmdExecutionStrategy);
        }
        // Once this field is set, the same handler instance is returned to every later caller.
        return this.systemCmdHandler;
    }

    @Override
    public ICsrClientFwUpdateCmdHandler getFwUpdateCmdHandler() {
        if (this.fwUpdateCmdHandler == null) {
            this.fwUpdateCmdHandler = this.cmdHandlerFactory.createFwUpdateCmdHandler(this.cmdExecutionStrategy);
        }
        return this.fwUpdateCmdHandler;
    }

    @Override
    public ICsrClientRtcCmdHandler getRtcCmdHandler() {
        if (this.rtcCmdHandler == null) {
            this.rtcCmdHandler = this.cmdHandlerFactory.createRtcCmdHandler(this.cmdExecutionStrategy);
        }
        return this.rtcCmdHandler;
    }

    @Override
    public ICsrClientRfRptCmdHandler getRfRptCmdHandler() {
        if (this.rfRptCmdHandler == null) {
            this.rfRptCmdHandler = this.cmdHandlerFactory.createRfRptCmdHandler(this.cmdExecutionStrategy);
        }
        return this.rfRptCmdHandler;
    }

    @Override
    public ICsrClientApduCmdHandler getApduCmdHandler() {
        if (this.apduCmdHandler == null) {
            this.apduCmdHandler = this.cmdHandlerFactory.createApduCmdHandler(this.cmdExecutionStrategy);
        }
        return this.apduCmdHandler;
    }

    @Override
    public ICsrClientHermesCmdHandler getHermesCmdHandler() {
        if (this.hermesCmdHandler == null) {
            this.hermesCmdHandler = this.cmdHandlerFactory.createHermesCmdHandler(this.cmdExecutionStrategy);
        }
        return this.hermesCmdHandler;
    }

    @Override
    public ICsrClientMobileCredCmdHandler getMobileCredCmdHandler() {
        if (this.mobileCredCmdHandler == null) {
            // This follows the same check, create and cache steps as the other getters, using the
            // mobile credential factory method.
            this.mobileCredCmdHandler = this.cmdHandlerFactory.createMobileCredCmdHandler(this.cmdExecutionStrategy);
        }
        return this.mobileCredCmdHandler;
    }
}
