/*
 * Gives one codec per direction: requests are only encoded and responses only decoded, since the
 * client sends the one and receives the other.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

/**
 * Gives the codecs of the frames that a client sends and receives.
 */
public interface ISbtClientFrameCodecProvider {

	ISimpleDataEncoder<SbtRequestFrame> getRequestFrameEncoder();

	ISimpleDataDecoder<SbtResponseFrame> getResponseFrameDecoder();
}
