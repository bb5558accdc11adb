/*
 * Read-only view of the settings that a connection and its layers share: it has only getters,
 * giving one timeout per level and the providers of specs and codecs.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;

/**
 * Settings shared by a client connection and everything stacked on it: codecs, command specs,
 * command timeouts and the context of the layer below.
 */
public interface ISbtClientContext {

	/**
	 * @return the timeout, in milliseconds, of commands of the given level
	 * @throws IllegalArgumentException if the level is {@code null} or unsupported
	 */
	int getCmdTimeoutMs(ESbtCmdTimeoutLevel timeoutLevel) throws IllegalArgumentException;

	ISbtCmdSpecFactoryProvider getCmdSpecFactoryProvider();

	/**
	 * Frame codecs come from here and model codecs from the getter below; the two levels of
	 * encoding have separate providers.
	 */
	ISbtClientFrameCodecProvider getFrameCodecProvider();

	ISbtClientModelCodecProvider getModelCodecProvider();

	/**
	 * @return the context of the layer below, e.g. a CSL client context, or {@code null}
	 */
	Object getLowerLayerContext();
}
