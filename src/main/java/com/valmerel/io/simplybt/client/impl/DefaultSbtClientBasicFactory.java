/*
 * Builds the default objects a client needs: an advertising parser, a per-connection context,
 * command handler factories and time-zone raw data providers. createContext assembles a new
 * context from three protected creation methods, and each of them returns a fresh default instance
 * on every call. A subclass can therefore replace one part by overriding its method and keep the
 * rest. The two time-zone providers differ only in where their zone-name map comes from: a single
 * entry built in memory, or entries read from an XML resource on the classpath.
 */
package com.valmerel.io.simplybt.client.impl;

import com.valmerel.io.simplybt.client.ISbtClientBasicFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.ISbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.tz.ISbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.client.tz.impl.DefaultSbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.client.tz.impl.DefaultSbtClientTzConfigRawDataXmlPropFileReader;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfig;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DefaultSbtClientBasicFactory implements ISbtClientBasicFactory {

    @Override
    public ISbtBtAdvertisingParser createBtAdvertisingParser() {
        return new DefaultSbtBtAdvertisingParser();
    }

    @Override
    public ISbtClientContext createContext(final Object lowerLayerSession) {
        // A new frame codec provider, command spec factory provider and model codec provider are
        // created on every call, so contexts built for different lower-layer sessions share none
        // of them. The session object is passed on as given.
        return new DefaultSbtClientContext(
                createFrameCodecProvider(),
                createCmdSpecFactoryProvider(),
                createModelCodecProvider(),
                lowerLayerSession
        );
    }

    protected ISbtClientModelCodecProvider createModelCodecProvider() {
        return new DefaultSbtClientModelCodecProvider();
    }
    
    protected ISbtCmdSpecFactoryProvider createCmdSpecFactoryProvider() {
        return new DefaultSbtCmdSpecFactoryProvider();
    }
    
    protected ISbtClientFrameCodecProvider createFrameCodecProvider() {
        return new DefaultSbtClientFrameCodecProvider();
    }
    
    @Override
    public ISbtClientCmdHandlerFactory createCmdHandlerFactory() {
        // Uses a newly built default execution strategy factory. The overload below lets callers
        // supply their own, and any argument check there is left to the handler factory
        // constructor.
        return new DefaultSbtClientCmdHandlerFactory(new DefaultSbtClientCmdExecutionStrategyFactory());
    }
    
    @Override
    public ISbtClientCmdHandlerFactory createCmdHandlerFactory(ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) throws IllegalArgumentException {
        return new DefaultSbtClientCmdHandlerFactory(cmdExecutionStrategyFactory);
    }
    
    @Override
    public ISbtClientTzConfigRawDataProvider createDummyTzConfigRawDataProvider() {
    	// The map holds one entry, keyed by the default zone's name and holding the
    	// DEFAULT_EUROPE_BERLIN raw data, so no other zone name has an entry in this map.
    	final Map<String, SbtTzConfigRawData> map = new HashMap<>();
    	map.put(SbtTzConfig.DEFAULT.getZoneName(), SbtTzConfigRawData.DEFAULT_EUROPE_BERLIN);
    	return new DefaultSbtClientTzConfigRawDataProvider(map);
    }
    
    @Override
    public ISbtClientTzConfigRawDataProvider createTzConfigRawDataProvider() throws IOException {
    	// The path is resolved as a classpath resource. An IOException from reading it propagates
    	// to the caller, and no provider is returned.
    	final Map<String, SbtTzConfigRawData> map = new DefaultSbtClientTzConfigRawDataXmlPropFileReader()
    			.readFromResouceFile("/com/valmerel/io/simplybt/client/resources/tzdata/TZprops.xml");
    	return new DefaultSbtClientTzConfigRawDataProvider(map);
    }
}
