/*
 * Creates frame codecs that use a CRC-8 for the header and a CRC-16 CCITT hash for the payload,
 * both taken from a hash builder factory. The no-argument constructor uses the default hash
 * builder factory. Each createFrameCodec call builds a new header codec and a new frame codec.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.io.hash.IHashBuilderFactory;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.frame.codec.CsrFrameCrcConstants;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodecFactory;

public class DefaultCsrFrameCodecFactory
        implements ICsrFrameCodecFactory {

    // SMT - CRC 8 - hp: 0x31
    // SMT - CRC 8 - initial: 0x00, reverseIO
    // SMT - CRC 16 - initial: 0xFFFF, reverseIO

    //ivz
    protected final IHashBuilderFactory hashBuilderFactory;

    //ctor
    public DefaultCsrFrameCodecFactory(){
        this(new DefaultHashBuilderFactory());
    }

    public DefaultCsrFrameCodecFactory(IHashBuilderFactory hashBuilderFactory) throws IllegalArgumentException{
        super();
        ArgUtils.assertNotNull(hashBuilderFactory);
        this.hashBuilderFactory = hashBuilderFactory;
    }

    //helper
    @Override
    public IHashBuilder createHeaderHashBuilder(){
        return this.hashBuilderFactory.createCrc8HashBuilder(0x31, 0x00, true);
    }

    @Override
    public IHashBuilder createFramePayloadHashBuilder(){
        // True only when CsrFrameCrcConstants sets the CRC-16 byte order to little endian. It is
        // passed on along with initial value 0xFFFF and reversed I/O.
        final boolean influenceLSB = EByteOrder.LITTLE_ENDIAN.equals(CsrFrameCrcConstants.CRC16_BYTE_ORDER);
        return this.hashBuilderFactory.createCrc16CcittHashBuilder(0xFFFF, true, influenceLSB);
    }

    //get
    @Override
    public ICsrFrameCodec createFrameCodec(){
        // The header codec gets the CRC-8 builder and the frame codec gets the CRC-16 builder.
        // Their constructors reject builders whose hash size is not 1 and 2 bytes respectively.
        final DefaultCsrHeaderCodec headerCodec = new DefaultCsrHeaderCodec(createHeaderHashBuilder());
        return new DefaultCsrFrameCodec(headerCodec, createFramePayloadHashBuilder());
    }
}
