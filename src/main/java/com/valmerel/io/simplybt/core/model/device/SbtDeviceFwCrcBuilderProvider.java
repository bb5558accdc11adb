/*
 * Supplies two checksum builders for firmware transfer: a cached CRC-32 builder, and the frame
 * codec's CRC builder, which is exposed as the CRC-8 builder. Each provider creates both once, so
 * repeated getter calls return the same instances.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
import com.valmerel.io.simplybt.core.frame.codec.SbtFrameCrcBuilder;

public class SbtDeviceFwCrcBuilderProvider {

    private final IHashBuilder crc32Builder;
    private final IHashBuilder crc8Builder;

    public SbtDeviceFwCrcBuilderProvider() {
        crc32Builder = new CachedCrc32HashBuilder(0x04C11DB7L, 0xFFFFFFFFL, true, false);
        crc8Builder = new SbtFrameCrcBuilder();
    }

    public IHashBuilder getCrc8Builder() { return crc8Builder; }
    public IHashBuilder getCrc32Builder() { return crc32Builder; }

}
