/*
 * Declares one method that returns a block of bytes of the requested size.
 */
package com.valmerel.io.csl.core.frame.codec.support;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Source of data blocks, such as random handshake blocks.
 */
public interface ICslDataGenerator {

	UBytes createDataBlock(int size) throws IllegalArgumentException;
}
