/*
 * Builds command handlers for FL0 and FL2 through FL6, each one bound to a single command
 * execution strategy. Every create method comes in two overloads. The connection overload asks the
 * stored strategy factory for a strategy and passes it to the strategy overload, which does the
 * real work. The strategy overload reaches the client context through the strategy's connection.
 * It takes that level's spec factory and the model codec provider from the context and passes all
 * three to the handler's constructor. The strategy factory, fixed at construction, is the only
 * state, so nothing connection-specific is kept between calls.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6NormalCmdHandler;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.cmd.ISbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl2CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;

public class DefaultSbtClientCmdHandlerFactory implements ISbtClientCmdHandlerFactory {

	/**
	 * Source of strategies for the connection overloads. It is final and checked at construction,
	 * so every later call uses the same factory.
	 */
	private final ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;
	
	
	/**
	 * Delegates to the main constructor with a newly built
	 * DefaultSbtClientCmdExecutionStrategyFactory, so each instance made this way gets its own
	 * strategy factory rather than one shared with other code.
	 */
	@Deprecated
	public DefaultSbtClientCmdHandlerFactory() {
		this(new DefaultSbtClientCmdExecutionStrategyFactory());
	}
	
	public DefaultSbtClientCmdHandlerFactory(ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) throws IllegalArgumentException {
		// The argument is checked before the field is set, so a rejected argument stops
		// construction and no half-built instance exists.
		ArgUtils.assertNotNull(cmdExecutionStrategyFactory);
		
		this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
	}
	
	
	@Override
	public ISbtClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory() {
		// Returns the factory the connection overloads use, so callers can build a strategy
		// themselves and pass it to a strategy overload.
		return(cmdExecutionStrategyFactory);
	}

	
	/**
	 * This is the single place where a connection becomes a strategy, and each connection overload
	 * calls it once per handler. A subclass can override it to change how strategies are built for
	 * every handler type. The connection is passed on unchecked here, so any validation is left to
	 * the strategy factory.
	 */
	protected ISbtClientCmdExecutionStrategy createCmdExecutionStrategy(ISbtClientConnection connection) throws IllegalArgumentException {
		return(cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection));
	}
	
	
	/*
	 * 
	 *   FL0
	 *   
	 */
	
	@Override
	public ISbtClientFl0InfoCmdHandler createInfoCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		// A strategy is obtained for this one call and not kept. To make several handlers share
		// one strategy, build it once and use the strategy overloads.
		return(createInfoCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl0InfoCmdHandler createInfoCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		// The context lookup comes first because the spec factory and codec provider below are
		// read from the context of the strategy's own connection, not from this factory. This
		// keeps the handler matched to the connection it will run on.
		ISbtClientContext clientContext = doGetClientContext(strategy);
		// Only the FL0 spec factory is taken here; the handler builds its command spec from it in
		// its constructor.
		ISbtFl0CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl0CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		// A new handler is built on each call around the given strategy, and nothing is cached in
		// the factory.
		return(new DefaultSbtClientFl0InfoCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	@Override
	public ISbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl0FwUpdateCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		// The firmware update handler follows the same steps as the info handler and reads the
		// same FL0 spec factory and codec provider from the connection's context.
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl0CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl0CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		// The handler creates its start, data and end command specs from this spec factory once,
		// in its constructor.
		return(new DefaultSbtClientFl0FwUpdateCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	

	
	/*
	 * 
	 *   FL2
	 *   
	 */
	
	@Override
	public ISbtClientFl2MasterCmdHandler createFl2MasterCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		// Same two-step route as the FL0 methods: get a strategy, then delegate to the strategy
		// overload.
		return(createFl2MasterCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl2MasterCmdHandler createFl2MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		// Master and normal FL2 handlers both take their specs from the one FL2 spec factory; only
		// the handler class differs.
		ISbtFl2CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl2CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl2MasterCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	@Override
	public ISbtClientFl2NormalCmdHandler createFl2NormalCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl2NormalCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl2NormalCmdHandler createFl2NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl2CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl2CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl2NormalCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	

	
	/*
	 * 
	 *   FL3
	 *   
	 */	
	
	@Override
	public ISbtClientFl3NormalCmdHandler createFl3NormalCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl3NormalCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl3NormalCmdHandler createFl3NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		// Each remaining level repeats this pattern. The level number selects the spec factory
		// getter and the handler class, and the master and normal variants differ only in the
		// class that is built.
		ISbtFl3CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl3CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl3NormalCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	@Override
	public ISbtClientFl3MasterCmdHandler createFl3MasterCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl3MasterCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl3MasterCmdHandler createFl3MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl3CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl3CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl3MasterCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	/*
	 * 
	 *   FL4
	 *   
	 */
	
	@Override
	public ISbtClientFl4NormalCmdHandler createFl4NormalCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl4NormalCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl4NormalCmdHandler createFl4NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl4CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl4CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl4NormalCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	@Override
	public ISbtClientFl4MasterCmdHandler createFl4MasterCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl4MasterCmdHandler(createCmdExecutionStrategy(connection)));
	}

	@Override
	public ISbtClientFl4MasterCmdHandler createFl4MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl4CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl4CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl4MasterCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}

	/*
	 * 
	 *   FL5
	 *   
	 */	

	@Override
	public ISbtClientFl5NormalCmdHandler createFl5NormalCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl5NormalCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl5NormalCmdHandler createFl5NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl5CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl5CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl5NormalCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	@Override
	public ISbtClientFl5MasterCmdHandler createFl5MasterCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl5MasterCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl5MasterCmdHandler createFl5MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl5CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl5CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl5MasterCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	/*
	 * 
	 *   FL6
	 *   
	 */
	
	@Override
	public ISbtClientFl6NormalCmdHandler createFl6NormalCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl6NormalCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl6NormalCmdHandler createFl6NormalCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		// FL6 handlers follow the same steps. Errors from the context lookup reach the caller
		// through doGetClientContext before any handler is built.
		ISbtFl6CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl6CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl6NormalCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	@Override
	public ISbtClientFl6MasterCmdHandler createFl6MasterCmdHandler(ISbtClientConnection connection) throws IllegalArgumentException {
		return(createFl6MasterCmdHandler(createCmdExecutionStrategy(connection)));
	}
	
	@Override
	public ISbtClientFl6MasterCmdHandler createFl6MasterCmdHandler(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ISbtClientContext clientContext = doGetClientContext(strategy);
		ISbtFl6CmdSpecFactory cmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl6CmdSpecFactory();
		ISbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		
		return(new DefaultSbtClientFl6MasterCmdHandler(strategy, cmdSpecFactory, modelCodecProvider));
	}
	
	
	
	/**
	 * Every strategy overload uses this method. A null strategy fails the check before the try, so
	 * it is not wrapped. Any RuntimeException from getConnection or getContext is rethrown as
	 * IllegalArgumentException with the original as its cause. For example, a NullPointerException
	 * when the strategy returns no connection becomes an IllegalArgumentException, so callers see
	 * one exception type for an unusable strategy.
	 */
	protected ISbtClientContext doGetClientContext(ISbtClientCmdExecutionStrategy strategy) throws IllegalArgumentException {
		ArgUtils.assertNotNull(strategy);
		
		try {
			return(strategy.getConnection().getContext());
		} catch(RuntimeException e) {
			// The message is fixed, so the detail of which call in the chain failed is carried
			// only by the cause.
			throw new IllegalArgumentException("invalid strategy instance", e);
		}
	}
	
}
