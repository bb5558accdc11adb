/*
 * Entry point for building an SBT client: it hands out the advertising parser, a context bound to
 * a lower-layer session, command handler factories and time zone data providers.
 */
package com.valmerel.io.simplybt.client;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.tz.ISbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;

import java.io.IOException;

/**
 * Creates the parts of an SBT client: advertising parser, contexts, command handler factories
 * and time zone data providers.
 */
public interface ISbtClientBasicFactory {

    ISbtBtAdvertisingParser createBtAdvertisingParser();

    /**
     * The session is typed Object, so a session of any lower-layer type can be passed.
     */
    ISbtClientContext createContext(Object lowerLayerSession);

    ISbtClientCmdHandlerFactory createCmdHandlerFactory();

    ISbtClientCmdHandlerFactory createCmdHandlerFactory(ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory)
        throws IllegalArgumentException;

    ISbtClientTzConfigRawDataProvider createDummyTzConfigRawDataProvider();

    /**
     * Unlike the dummy provider, creating this one may fail with an IOException.
     */
    ISbtClientTzConfigRawDataProvider createTzConfigRawDataProvider() throws IOException;
}
