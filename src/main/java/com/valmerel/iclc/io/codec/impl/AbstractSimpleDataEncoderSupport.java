package com.valmerel.iclc.io.codec.impl;

/**
 * Base of encoders that build their output from other codecs rather than from a byte encoder of
 * their own; it shares the checks of {@link AbstractSimpleDataCodecSupport}.
 */
public abstract class AbstractSimpleDataEncoderSupport extends AbstractSimpleDataCodecSupport {
}
