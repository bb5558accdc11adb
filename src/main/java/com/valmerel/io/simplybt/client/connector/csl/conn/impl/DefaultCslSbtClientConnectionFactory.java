/*
 * Builds SBT client connections on top of a CSL unicast connection. createClientConnection takes
 * the CSL context out of the SBT context's lower-layer slot and asks the CSL factory for a unicast
 * connection using the caller's data. It then stacks a SimpleStackedSbtClientConnection over that
 * connection together with the frame channel adapter provider. Both collaborators are fixed at
 * construction and shared by every connection this factory creates.
 */
package com.valmerel.io.simplybt.client.connector.csl.conn.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.connector.csl.conn.ICslSbtClientConnectionFactory;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;

public class DefaultCslSbtClientConnectionFactory<S> implements ICslSbtClientConnectionFactory<S>
{
	
	/*==============================================
	 | FIELDS
	 ==============================================*/
	private final ICslClientConnectionFactory<S> cslConnectionFactory;

	private final ISbtClientFrameChannelAdapterProvider sbtFrameChannelAdapterProvider;
	
	/*==============================================
	 | CONSTRUCTOR(S)
	 ==============================================*/
	public DefaultCslSbtClientConnectionFactory(
			 ICslClientConnectionFactory<S> cslConnectionFactory,
			 ISbtClientFrameChannelAdapterProvider sbtFrameChannelAdapterProvider) throws IllegalArgumentException
	{
		super();
		// Both collaborators are checked here, so createClientConnection never has to guard
		// against null fields.
		ArgUtils.assertNotNull(cslConnectionFactory);
		ArgUtils.assertNotNull(sbtFrameChannelAdapterProvider);
		this.cslConnectionFactory = cslConnectionFactory;
		this.sbtFrameChannelAdapterProvider = sbtFrameChannelAdapterProvider;
	}

	/*==============================================
	 | ICslSbtClientConnectionFactory METHODS : createClientConnection
	 ==============================================*/
	@Override
	public ISbtClientConnection createClientConnection(ISbtClientContext context, S data) throws IllegalArgumentException, SbtClientCreationException
	{
		ArgUtils.assertNotNull(context);
		ArgUtils.assertNotNull(data);
		// This runs before the try block, so a missing or wrongly typed lower-layer context
		// surfaces as IllegalArgumentException rather than SbtClientCreationException.
		ICslClientContext cslClientContext = doExtractCslClientContext(context);
		ICslUnicastClientConnection cslClientConnection;
		try
		{
			cslClientConnection = cslConnectionFactory.createUnicastClientConnection(cslClientContext, data);
		}
		catch (CslClientCreationException | RuntimeException e)
		{
			// IllegalArgumentException is a RuntimeException, so argument errors raised inside the
			// CSL factory are wrapped here too, with the original kept as the cause.
			throw new SbtClientCreationException("failed to init CSL connection", e);
		}
		// The wrapper gets the SBT context the caller passed, not the extracted CSL one, plus the
		// shared adapter provider.
		return new SimpleStackedSbtClientConnection(context, cslClientConnection, sbtFrameChannelAdapterProvider);
	}
	
	/*==============================================
	 | UTILS
	 ==============================================*/
	private ICslClientContext doExtractCslClientContext(ISbtClientContext context) throws IllegalArgumentException
	{
		// The SBT context carries the lower layer as a plain Object, and here it must be an
		// ICslClientContext, such as the object given as lowerLayerContext to
		// DefaultSbtClientContext.
		Object lowerLayerContextObj = context.getLowerLayerContext();
		if(lowerLayerContextObj == null || !(lowerLayerContextObj instanceof ICslClientContext))
		{
			throw new IllegalArgumentException("invalid lower level context");
		}
		return (ICslClientContext)lowerLayerContextObj;
	}
	
}
