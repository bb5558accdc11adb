/*
 * Configures the generic CRC builder with the one-byte frame checksum parameters.
 */
package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.hash.impl.AbstractCrcHashBuilder;

/**
 * CRC-8 that closes every frame (polynomial 0x07, initial value 0x00, not reflected, no final
 * XOR). The same checksum protects the plain firmware image of a legacy firmware update.
 */
public class SbtFrameCrcBuilder extends AbstractCrcHashBuilder {

    public static final int POLYNOMIAL = 0x07;

    public static final int INITIAL_VALUE = 0x00;

    public SbtFrameCrcBuilder() {
        // Arguments in order: 8-bit width, polynomial 0x07, initial value 0x00, final XOR 0x00,
        // and reflection of input and output both off.
        super(8, POLYNOMIAL, INITIAL_VALUE, 0x00, false, false);
    }
}
