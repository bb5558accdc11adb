/*
 * Supplies the header codec, the ciphered frame codec and a plain-text frame codec of one protocol
 * version.
 */
package com.valmerel.io.csl.core.frame.codec;

/**
 * Creates the codecs of one CSL protocol version.
 */
public interface ICslFrameCodecFactory {

	ICslCipheredFrameHeaderCodec createCipheredFrameHeaderCodec();

	ICslCipheredFrameCodec createCipheredFrameCodec();

	/**
	 * @return a frame codec that carries payloads unencrypted
	 */
	ICslFrameCodec createRawFrameCodec();
}
