/*
 * Connect failure caused by the lower-layer connection; it extends
 * GwCfgClientConnectFailedException, so code catching that type also gets this one.
 */
package com.valmerel.io.gwcfg.client.exception;

/**
 * <p>
 * Connecting failed because the lower-layer connection could not be connected. The lower layer's
 * failure is the cause.
 * </p>
 */
public class GwCfgClientLowerLayerConnectFailedException
	extends GwCfgClientConnectFailedException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientLowerLayerConnectFailedException(final Throwable cause) {
		// The message appends the cause's message, so a null cause gives "lower-layer connect
		// failed - null".
		super("lower-layer connect failed - " + ((cause != null) ? cause.getMessage() : null), cause);
	}

}
