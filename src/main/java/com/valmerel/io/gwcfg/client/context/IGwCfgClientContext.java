package com.valmerel.io.gwcfg.client.context;

import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;

/**
 * Settings shared by a GwCfg client connection and everything stacked on it.
 */
public interface IGwCfgClientContext {

    /**
     * Returns the factory of the command specs used with this context.
     *
     * @return the factory, never {@code null}
     */
    IGwCfgCmdSpecFactory getCmdSpecFactory();

    /**
     * Returns how long a command waits for its response.
     *
     * @return the timeout in milliseconds
     */
    int getCmdTimeoutMs();

    /**
     * Sets how long a command waits for its response.
     *
     * @param cmdTimeoutMs the timeout in milliseconds, must be greater than zero
     * @throws IllegalArgumentException if the timeout is not greater than zero
     */
    void setCmdTimeoutMs(int cmdTimeoutMs) throws IllegalArgumentException;

    /**
     * Returns the context of the layer below, e.g. a CSL client context.
     *
     * @return the lower-layer context, or {@code null} if not available
     */
    Object getLowerLayerContext();
}
