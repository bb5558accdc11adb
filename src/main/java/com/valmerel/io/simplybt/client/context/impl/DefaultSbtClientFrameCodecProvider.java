/*
 * Fixed implementation of the frame codec provider, with nothing to configure and one request
 * codec and one response codec per instance.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.io.simplybt.client.context.ISbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;

/**
 * Creates one codec of each frame kind in the constructor; every getter returns that same
 * instance.
 */
public class DefaultSbtClientFrameCodecProvider implements ISbtClientFrameCodecProvider
{
	/**
	 * Exposed only through the encoder interface, so callers can encode with it but not decode.
	 */
	private final SbtRequestFrameCodec requestFrameCodec = new SbtRequestFrameCodec();

	/**
	 * Likewise exposed only through the decoder interface.
	 */
	private final SbtResponseFrameCodec responseFrameCodec = new SbtResponseFrameCodec();

	@Override
	public ISimpleDataEncoder<SbtRequestFrame> getRequestFrameEncoder()
	{
		return requestFrameCodec;
	}

	@Override
	public ISimpleDataDecoder<SbtResponseFrame> getResponseFrameDecoder()
	{
		return responseFrameCodec;
	}
}
