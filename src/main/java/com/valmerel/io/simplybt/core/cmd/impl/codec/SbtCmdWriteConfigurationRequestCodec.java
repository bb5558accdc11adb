/*
 * Encodes and decodes one configuration parameter write as a 16-bit key, an 8-bit value length,
 * and then that many value bytes. Decoding first checks that the 3 header bytes are available,
 * then checks again for the declared value length before reading it. Encoding writes the length
 * just before the value, so the decoder knows how many bytes to take.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;

public class SbtCmdWriteConfigurationRequestCodec extends
        AbstractSimpleDataCodec<SbtCfgParamRawEntry> {

    /**
     * 3 bytes = 2-byte key + 1-byte value length; a zero-length value needs nothing more.
     */
    public static final int MIN_ENC_DATA_SIZE = 3;
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public SbtCmdWriteConfigurationRequestCodec() {
        super();
    }

    @Override
    protected SbtCfgParamRawEntry doDecode(final IByteArrDecoder decoder) throws CodecException {
        // assert min avail bytes (key + val_len)
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        // u16: cfg param. key
        final int cfgKey = decoder.readUInt16(BYTE_ORDER);

        // u8: value length
        final int valueLen = decoder.readUInt8();

        final UBytes value;
        // A length of 0 skips the read and uses UBytes.EMPTY; for example, the header key, key,
        // 0x00 decodes to an entry with an empty value.
        if (valueLen > 0) {
            // Fails when fewer bytes remain than declared, for example a length of 5 with only 3
            // bytes left.
            doAssertBytesAvailable(decoder, valueLen);

            // u8[valueLen]: cfg param. value
            value = decoder.readUBytes(valueLen);
        } else {
            value = UBytes.EMPTY;
        }

        return new SbtCfgParamRawEntry(new SbtCfgParamKey(cfgKey), value);
    }

    @Override
    protected void doEncode(final SbtCfgParamRawEntry param, final IByteArrEncoder encoder)
            throws CodecException {
        // u16: cfg param. key
        encoder.addUInt16(param.getKey().getValue(), BYTE_ORDER);

        // u8: value length
        final UBytes value = param.getValue();
        // The length comes from the value itself, so the length field and the bytes that follow
        // always agree.
        encoder.addUInt8(value.length());

        // u8[len]: cfg param. value
        encoder.addByteArr(value);
    }

}
