/*
 * Codes a page of log entries: a uint16 entry count, a one-byte flag saying whether more entries
 * are available, then that many fixed-size entries back to back. Each entry is decoded or encoded
 * by the SbtLogEntryCodec created in the constructor, which also supplies the per-entry size.
 * Encoding takes the count from the entry array, so the header always matches the entries written.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;
import com.valmerel.io.simplybt.core.model.log.codec.SbtLogEntryCodec;

public class SbtCmdReadLogInfoResponseCodec extends AbstractSimpleDataCodec<SbtLogEntriesReadResponse> {

    //------------------------------------------------------------------------------------------------------------------
    // - 2       - count                 - uint16
    // - 1       - more available flag   - bool     - 0x00: no more entries
    //                                               0x01: more entry are available
    //------------------------------------------------------------------------------------------------------------------
    public static final int MIN_ENC_DATA_SIZE = 2 + 1;
    //------------------------------------------------------------------------------------------------------------------
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    //------------------------------------------------------------------------------------------------------------------
    protected final IFixedSizeDataCodec<SbtLogEntry> entryCodec;

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdReadLogInfoResponseCodec() {
        super();

        // The entry codec is fixed here; its getEncodedSize sets how many bytes each entry takes.
        this.entryCodec = new SbtLogEntryCodec();
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtLogEntriesReadResponse doDecode(final IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        final int count = decoder.readUInt16(BYTE_ORDER);
        final boolean moreEntriesAvailable = decoder.readBool();

        final SbtLogEntry[] entries;
        // A count of zero yields an empty array without asking the entry codec for its size.
        if (count == 0) {
            entries = new SbtLogEntry[0];
        } else {
            final int encSize = entryCodec.getEncodedSize();
            // Example: with count 3, three times the entry size must be available before any entry
            // is read; bytes after the last entry are not read here.
            doAssertBytesAvailable(decoder, encSize * count);

            entries = new SbtLogEntry[count];
            for (int i = 0; i < count; ++i) {
                // Each entry gets its own slice of exactly encSize bytes, so decoding one entry
                // cannot read into the next.
                final byte[] encEntry = decoder.readByteArr(encSize);
                entries[i] = entryCodec.decode(encEntry);
            }
        }

        return new SbtLogEntriesReadResponse(entries, moreEntriesAvailable);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtLogEntriesReadResponse data, final IByteArrEncoder encoder) throws CodecException {
        final SbtLogEntry[] entries = data.getEntries();
        encoder.addUInt16(entries.length, BYTE_ORDER);
        // The flag is written after the count, the same order in which doDecode reads them.
        encoder.addBool(data.isMoreAvailable());

        for (int i = 0; i < entries.length; ++i) {
            encoder.addByteArr(entryCodec.encode(entries[i]));
        }
    }
}
