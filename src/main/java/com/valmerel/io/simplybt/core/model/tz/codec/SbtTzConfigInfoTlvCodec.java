/*
 * Converts a time-zone configuration info value, made of a zone name and a sync mode, to and from
 * an array of tag-length-value elements. Encoding emits tag 1 holding the zone name as UTF-8
 * bytes, then tag 4 holding the bytes produced by the injected sync-mode codec. Decoding scans the
 * elements in any order, keeps the values of tags 1 and 4, and skips every other tag. It fails
 * with IncompleteInputDataException when either tag is absent. The sync-mode codec is fixed in the
 * constructor and shared by both directions.
 */
package com.valmerel.io.simplybt.core.model.tz.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigInfo;
import com.valmerel.io.simplybt.core.model.tz.SbtTzSyncMode;

import java.nio.charset.Charset;

public class SbtTzConfigInfoTlvCodec
    extends AbstractSimpleDataCodecSupport
    implements ISbtModelTlvArrCodec<SbtTzConfigInfo>
{

    // ------------------------------

    private static final Charset CHARSET = Charset.forName("UTF-8");

    // ------------------------------

    protected final ISimpleDataCodec<SbtTzSyncMode> syncModeCodec;

    // ----------------------------------------------------------------------
    public SbtTzConfigInfoTlvCodec()
    {
        // The default wiring uses the one-byte sync-mode codec, so tag 4 carries a single byte
        // unless another codec is injected.
        this(new SbtTzSyncModeCodec());
    }

    public SbtTzConfigInfoTlvCodec(ISimpleDataCodec<SbtTzSyncMode> syncModeCodec)
        throws IllegalArgumentException
    {
        // Refusing null here lets encode and decode call the sync-mode codec without their own
        // checks.
        ArgUtils.assertNotNull(syncModeCodec);
        this.syncModeCodec = syncModeCodec;
    }

    // ----------------------------------------------------------------------
    @Override
    public SbtTlv[] encode(SbtTzConfigInfo data)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(data);

        SbtTlv[] tlvs;
        {
            SbtTlv tlZoneName;
            {
                String str = data.getZoneName();
                // UTF-8 is used on both sides, so decode restores the same string; for example
                // "Zürich" becomes 7 bytes, because ü takes two.
                byte[] encBytes = str.getBytes(CHARSET);
                tlZoneName = new SbtTlv(
                        1,
                        UBytes.createUnsafe(encBytes));
            }

            SbtTlv tlSyncMode;
            {
                SbtTzSyncMode syncMode = data.getSyncMode();
                byte[] encBytes = this.syncModeCodec.encode(syncMode);
                tlSyncMode = new SbtTlv(
                        4,
                        UBytes.createUnsafe(encBytes));
            }

            // The zone name is placed first, but decode does not depend on the order of the
            // elements.
            tlvs = new SbtTlv[] { tlZoneName, tlSyncMode };
        }
        return tlvs;
    }



    @Override
    public SbtTzConfigInfo decode(SbtTlv[] tlvs)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(tlvs);
        String zoneName;
        SbtTzSyncMode syncMode;
        UBytes valZoneName = null;
        UBytes valSyncMode = null;
        {
            // If a tag occurs more than once, each later element overwrites the earlier value, so
            // the last occurrence wins.
            for (SbtTlv tlv : tlvs) {
                int tag = tlv.getTag();
                switch (tag) {
                case 1:
                    valZoneName = tlv.getValue();
                    break;

                case 4:
                    valSyncMode = tlv.getValue();
                    break;

                default:
                    // explicitly ignore unknown tlv element
                }
            }
        }
        // Both tags are checked only after the full scan, so a missing tag is reported whatever
        // order the elements arrived in.
        if (valZoneName == null) {
            throw new IncompleteInputDataException(
                    "mandatory tag missing: 1");
        }
        else {
            zoneName = new String(valZoneName.toArray(), CHARSET);
        }
        if (valSyncMode == null) {
            throw new IncompleteInputDataException(
                    "mandatory tag missing: 4");
        }
        else {
            // Turning the sync-mode bytes into a value, including any handling of their size, is
            // left to the injected codec.
            syncMode = this.syncModeCodec.decode(valSyncMode);
        }
        SbtTzConfigInfo info = new SbtTzConfigInfo(zoneName, syncMode);
        return info;
    }



    // ----------------------------------------------------------------------

}
