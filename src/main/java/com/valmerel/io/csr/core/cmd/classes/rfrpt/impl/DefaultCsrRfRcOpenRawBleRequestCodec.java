/*
 * Converts a fixed-size request made of a 6-byte MAC address followed by a channel configuration.
 * The configuration bytes are built and parsed by a DefaultCsrRfRcBleCfgCodec that each instance
 * creates. The number of configuration bytes read comes from that codec's getEncodedSize, so the
 * address and the configuration sit back to back in the buffer.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcOpenRawBleRequest;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.rf.CsrRfRcBleCfg;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfRcBleCfgCodec;

public class DefaultCsrRfRcOpenRawBleRequestCodec extends AbstractFixedSizeDataCodec<CsrRfRcOpenRawBleRequest> {
    // 6-byte mac address followed by the ble channel config
    public static final int ENC_DATA_SIZE = 30;

    /**
     * This fixed-size codec handles the configuration part, and its reported encoded size sets how
     * many bytes decode takes after the address.
     */
    private final IFixedSizeDataCodec<CsrRfRcBleCfg> bleCfgCodec;

    public DefaultCsrRfRcOpenRawBleRequestCodec() {
        super(ENC_DATA_SIZE);
        this.bleCfgCodec = new DefaultCsrRfRcBleCfgCodec();
    }

    @Override
    protected CsrRfRcOpenRawBleRequest doDecode(IByteArrDecoder dec) throws CodecException {
        UBytes addrData = dec.readUBytes(6);
        CsrMacAddress address = new CsrMacAddress(addrData);
        // The slice is decoded as a separate array, so the configuration codec sees only its own
        // bytes.
        byte[] bleCfgData = dec.readByteArr(bleCfgCodec.getEncodedSize());
        CsrRfRcBleCfg channelCfg = bleCfgCodec.decode(bleCfgData);
        return new CsrRfRcOpenRawBleRequest(address, channelCfg);
    }

    @Override
    protected void doEncode(CsrRfRcOpenRawBleRequest obj, IByteArrEncoder enc) throws CodecException {
        // The configuration is encoded before anything is written, so a failure there leaves enc
        // untouched; the address is still written first to match the decode order.
        byte[] bleCfgData = bleCfgCodec.encode(obj.getChannelCfg());
        enc.addByteArr(obj.getAddress().getData());
        enc.addByteArr(bleCfgData);
    }
}
