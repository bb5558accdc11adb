/*
 * Converts a log entry to and from a fixed-size binary record and rejects description or user
 * strings that do not fit. The base codec is given the record size. doDecode reads the fields in
 * the same order that doEncode writes them. doEncodeLogString pads each string field with spaces
 * to its fixed width, and decoding removes that padding by trimming.
 */
package com.valmerel.io.simplybt.core.model.log.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.OutputTooLargeException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;
import com.valmerel.io.simplybt.core.model.log.SbtLogEventCode;
import com.valmerel.io.simplybt.core.model.log.SbtLogListCode;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SbtLogEntryCodec extends AbstractFixedSizeDataCodec<SbtLogEntry> {

    /**
     * 71 bytes: event code 1, extra description 32, user info 32, list code 1, battery 1,
     * timestamp 4; 39 covers every field except the user info.
     */
    public static final int ENC_DATA_SIZE = 39 + 32;

    public static final int USER_INFO_DATA_SIZE = 32;

    public static final int EXTRA_DESCRIPTION_DATA_SIZE = 32;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    /**
     * Spaces are used so that the trim in doDecode strips padding from decoded strings.
     */
    public static final byte STRING_PADDING_VALUE = (byte)' ';

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public SbtLogEntryCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtLogEntry doDecode(IByteArrDecoder decoder) throws CodecException {
        // Fields must be read in exactly the order doEncode writes them; a mismatch would shift
        // every later field.
        SbtLogEventCode eventCode = new SbtLogEventCode(decoder.readUInt8());
        String extraDescription = decoder.readString(EXTRA_DESCRIPTION_DATA_SIZE, CHARSET);
        String userInfo = decoder.readString(USER_INFO_DATA_SIZE, CHARSET);
        // trim also removes leading or trailing whitespace that was part of the encoded text, so
        // such strings do not round-trip unchanged.
        extraDescription = extraDescription.trim();
        userInfo = userInfo.trim();
        SbtLogListCode listCode = new SbtLogListCode(decoder.readUInt8());
        int battery = decoder.readUInt8();
        // The 4-byte timestamp uses the shared default byte order, matching the write in doEncode.
        SbtTimestamp timestamp = new SbtTimestamp(decoder.readUInt32(BYTE_ORDER));
        return new SbtLogEntry(listCode, eventCode, extraDescription, userInfo, battery, timestamp);
    }

    @Override
    protected void doEncode(SbtLogEntry input, IByteArrEncoder encoder) throws CodecException {
        // The same field order as doDecode, so the encoded record fills exactly the 71 bytes
        // declared in ENC_DATA_SIZE.
        encoder.addUInt8(input.getEventCode().getValue());
        this.doEncodeLogString(input.getExtraDescription(), EXTRA_DESCRIPTION_DATA_SIZE, encoder);
        this.doEncodeLogString(input.getUserInfo(), USER_INFO_DATA_SIZE, encoder);
        encoder.addUInt8(input.getListCode().getValue());
        encoder.addUInt8(input.getBattery());
        encoder.addUInt32(input.getTimestamp().getValue(), BYTE_ORDER);
    }

    /**
     * maxSize counts UTF-8 bytes, not characters; for example "abc" is written as 3 bytes followed
     * by 29 spaces.
     */
    protected void doEncodeLogString(String logStr, int maxSize, IByteArrEncoder encoder) throws OutputTooLargeException {
        byte[] byteArr = logStr.getBytes(CHARSET);
        // An oversized string is rejected before any of its own bytes are added to the encoder.
        if(byteArr.length > maxSize) {
            throw new OutputTooLargeException("string too long: ' " + logStr + "'");
        }
        encoder.addByteArr(byteArr);
        // A string of exactly maxSize bytes gets no padding.
        if(byteArr.length < maxSize) {
            byteArr = new byte[maxSize - byteArr.length];
            Arrays.fill(byteArr, STRING_PADDING_VALUE);
            encoder.addByteArr(byteArr);
        }
    }
}
