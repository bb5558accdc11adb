package com.valmerel.io.gwcfg.client.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;

/**
 * Default implementation of an {@link IGwCfgClientContext}.
 */
public class DefaultGwCfgClientContext implements IGwCfgClientContext {
    private final IGwCfgCmdSpecFactory cmdSpecFactory;
    /**
     * May be null; the CSL connection factory then rejects this context because it has no
     * ICslClientContext.
     */
    private final Object lowerLayerContext;

    /**
     * Default command timeout of 5 seconds, used until setCmdTimeoutMs is called.
     */
    private int cmdTimeoutMs = 5_000;

    /**
     * @param cmdSpecFactory cannot be {@code null}
     * @param lowerLayerContext pass {@code null} if not available
     * @throws IllegalArgumentException if {@code cmdSpecFactory} is {@code null}
     */
    public DefaultGwCfgClientContext(final IGwCfgCmdSpecFactory cmdSpecFactory,
        final Object lowerLayerContext) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(cmdSpecFactory);

        this.cmdSpecFactory = cmdSpecFactory;
        this.lowerLayerContext = lowerLayerContext;
    }

    @Override
    public IGwCfgCmdSpecFactory getCmdSpecFactory() {
        return cmdSpecFactory;
    }

    @Override
    public int getCmdTimeoutMs() {
        return cmdTimeoutMs;
    }

    @Override
    public void setCmdTimeoutMs(final int cmdTimeoutMs) throws IllegalArgumentException {
        // The value is validated before assignment, so a rejected value leaves the previous
        // timeout unchanged.
        ArgUtils.assertUIntNotZero(cmdTimeoutMs);

        this.cmdTimeoutMs = cmdTimeoutMs;
    }

    @Override
    public Object getLowerLayerContext() {
        return lowerLayerContext;
    }
}
