/*
 * Default ISbtClientContext that bundles the frame codec, command spec factory and model codec
 * providers with an opaque lower-layer context and per-level command timeouts. The three providers
 * are required and fixed at construction. The lower-layer context may be null and is handed back
 * untouched, which leaves its type check to its consumer, such as the CSL connection factory.
 * Timeout lookups go to an internal SbtClientCmdIoSettingsDto that starts with its defaults.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.ISbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.context.SbtClientCmdIoSettingsDto;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;

public class DefaultSbtClientContext implements ISbtClientContext
{
	/*==============================================
	 | FIELDS
	 ==============================================*/
	protected final SbtClientCmdIoSettingsDto cmdIoSettings = new SbtClientCmdIoSettingsDto();
	protected final ISbtClientFrameCodecProvider frameCodecProvider;
	protected final ISbtCmdSpecFactoryProvider cmdSpecFactoryProvider;
	protected final ISbtClientModelCodecProvider modelCodecProvider;
	/**
	 * Not final and not null-checked; a null or non-CSL object here makes the CSL connection
	 * factory reject the context with IllegalArgumentException.
	 */
	protected Object lowerLayerContext;
	
	/*==============================================
	 | CONSTRUCTOR(S)
	 ==============================================*/
	public DefaultSbtClientContext(
			ISbtClientFrameCodecProvider frameCodecProvider,
			ISbtCmdSpecFactoryProvider cmdSpecFactoryProvider,
			ISbtClientModelCodecProvider modelCodecProvider,
			Object lowerLayerContext) throws IllegalArgumentException
	{
		super();
		// The lower-layer context is deliberately left out of these checks, so null is accepted
		// for it.
		ArgUtils.assertNotNull(frameCodecProvider);
		ArgUtils.assertNotNull(cmdSpecFactoryProvider);
		ArgUtils.assertNotNull(modelCodecProvider);
		this.frameCodecProvider = frameCodecProvider;
		this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
		this.modelCodecProvider = modelCodecProvider;
		this.lowerLayerContext = lowerLayerContext;
	}

	/*==============================================
	 | ISbtClientContext METHODS : getCmdTimeoutMs
	 ==============================================*/
	@Override
	public int getCmdTimeoutMs(ESbtCmdTimeoutLevel timeoutLevel) throws IllegalArgumentException
	{
		// Delegates entirely to the settings DTO, so a null or unsupported level is rejected
		// there; with defaults, NORMAL returns 5000.
		return cmdIoSettings.getCmdTimeout(timeoutLevel);
	}

	/*==============================================
	 | ISbtClientContext METHODS : getCmdSpecFactoryProvider
	 ==============================================*/
	@Override
	public ISbtCmdSpecFactoryProvider getCmdSpecFactoryProvider()
	{
		return cmdSpecFactoryProvider;
	}

	/*==============================================
	 | ISbtClientContext METHODS : getFrameCodecProvider
	 ==============================================*/
	@Override
	public ISbtClientFrameCodecProvider getFrameCodecProvider()
	{
		return frameCodecProvider;
	}


	/*==============================================
	 | ISbtClientContext METHODS : getModelCodecProvider
	 ==============================================*/
	@Override
	public ISbtClientModelCodecProvider getModelCodecProvider()
	{
		return modelCodecProvider;
	}


	/*==============================================
	 | ISbtClientContext METHODS : getLowerLayerContext
	 ==============================================*/
	@Override
	public Object getLowerLayerContext()
	{
		return lowerLayerContext;
	}
	
}
