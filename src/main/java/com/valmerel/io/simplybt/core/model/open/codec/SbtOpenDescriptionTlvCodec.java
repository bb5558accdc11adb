/*
 * Converts an SbtUserDescription to and from a TLV entry with tag 0x33, passing the value bytes
 * through unchanged. canDecode lets a caller pick this codec by tag, and decode repeats the tag
 * check itself. Calling decode directly on an entry with another tag therefore fails with
 * InvalidInputException instead of building a description from unrelated bytes.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;

public class SbtOpenDescriptionTlvCodec
        implements
        ISbtModelTlvCodec<SbtUserDescription> {


    public static final int TAG_ID = 0x33;


    @Override
    public boolean canDecode(SbtTlv tlv) throws IllegalArgumentException {
        ArgUtils.assertNotNull(tlv);
        return TAG_ID == tlv.getTag();
    }

    @Override
    public SbtTlv encode(SbtUserDescription userDescription) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(userDescription);
        // No length check is done here; the description's bytes become the TLV value as-is.
        return new SbtTlv(
                TAG_ID,
                userDescription.getData()
        );
    }

    @Override
    public SbtUserDescription decode(SbtTlv tlvEntry) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(tlvEntry);
        final int tagId = tlvEntry.getTag();
        if(tagId != TAG_ID) {
            throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tagId));
        }
        final UBytes data = tlvEntry.getValue();
        // Any RuntimeException from the SbtUserDescription constructor is reported as a length
        // mismatch, with the original as cause. Callers thus see a codec exception for bad input
        // rather than a raw runtime error.
        try {
            return new SbtUserDescription(data);
        } catch (RuntimeException e) {
            throw new InvalidInputException("invalid value - length mismatch: " + data.length(), e);
        }
    }
}
