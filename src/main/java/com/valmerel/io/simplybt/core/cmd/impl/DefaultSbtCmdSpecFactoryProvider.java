/*
 * Holds one command spec factory for each of the families Fl0, Fl2, Fl3, Fl4, Fl5 and Fl6. Each
 * factory is created once in the no-argument constructor and kept in a final field, and each
 * getter returns that same instance on every call. After construction the provider keeps no state
 * that changes, and every caller of a getter shares the same factory object.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.cmd.ISbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl2CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;

public class DefaultSbtCmdSpecFactoryProvider implements ISbtCmdSpecFactoryProvider {

    /**
     * Each field is set once by the constructor; subclasses can read the fields but cannot
     * reassign them.
     */
    protected final ISbtFl0CmdSpecFactory fl0CmdSpecFactory;
    protected final ISbtFl2CmdSpecFactory fl2CmdSpecFactory;
    protected final ISbtFl3CmdSpecFactory fl3CmdSpecFactory;
    protected final ISbtFl4CmdSpecFactory fl4CmdSpecFactory;
    protected final ISbtFl5CmdSpecFactory fl5CmdSpecFactory;
    protected final ISbtFl6CmdSpecFactory fl6CmdSpecFactory;

    /**
     * The only constructor creates the default implementation for every family, so callers cannot
     * inject their own factories.
     */
    public DefaultSbtCmdSpecFactoryProvider() {
        super();

        this.fl0CmdSpecFactory = new DefaultSbtFl0CmdSpecFactory();
        this.fl2CmdSpecFactory = new DefaultSbtFl2CmdSpecFactory();
        this.fl3CmdSpecFactory = new DefaultSbtFl3CmdSpecFactory();
        this.fl4CmdSpecFactory = new DefaultSbtFl4CmdSpecFactory();
        this.fl5CmdSpecFactory = new DefaultSbtFl5CmdSpecFactory();
        this.fl6CmdSpecFactory = new DefaultSbtFl6CmdSpecFactory();
    }

    @Override
    public ISbtFl0CmdSpecFactory getFl0CmdSpecFactory() {
        // Repeated calls return the same instance rather than a new factory.
        return this.fl0CmdSpecFactory;
    }

    @Override
    public ISbtFl2CmdSpecFactory getFl2CmdSpecFactory() {
        return this.fl2CmdSpecFactory;
    }

    @Override
    public ISbtFl3CmdSpecFactory getFl3CmdSpecFactory() {
        return this.fl3CmdSpecFactory;
    }

    @Override
    public ISbtFl4CmdSpecFactory getFl4CmdSpecFactory() {
        return this.fl4CmdSpecFactory;
    }

    @Override
    public ISbtFl5CmdSpecFactory getFl5CmdSpecFactory() {
        return this.fl5CmdSpecFactory;
    }

    @Override
    public ISbtFl6CmdSpecFactory getFl6CmdSpecFactory() {
        return this.fl6CmdSpecFactory;
    }
}
