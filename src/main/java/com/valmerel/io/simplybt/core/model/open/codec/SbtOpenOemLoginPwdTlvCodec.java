/*
 * Converts an SbtOemLoginPwd to and from a TLV entry with tag 0x32. Decoding checks the tag, then
 * requires a value of 1 to 32 bytes before building the password. Encoding refuses an empty
 * password, so an empty value is rejected in both directions. canDecode matches on the tag alone,
 * without looking at the length.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public class SbtOpenOemLoginPwdTlvCodec
        implements
        ISbtModelTlvCodec<SbtOemLoginPwd> {


    protected static final int TAG_ID = 0x32;


    @Override
    public boolean canDecode(SbtTlv tlv) throws IllegalArgumentException {
        ArgUtils.assertNotNull(tlv);
        return TAG_ID == tlv.getTag();
    }

    @Override
    public SbtOemLoginPwd decode(SbtTlv tlvEntry) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(tlvEntry);
        final int tagId = tlvEntry.getTag();
        if(tagId != TAG_ID) {
            throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tagId));
        }
        //check min-max length and return pwd if valid
        final UBytes data = tlvEntry.getValue();
        final int length = data.length();
        // The accepted range is 1..32 inclusive: a 0-byte or 33-byte value throws
        // InvalidInputException, while a 32-byte value goes on to the constructor.
        if((length == 0) || (length > 32)) {
            throw new InvalidInputException("invalid value - length mismatch: " + length);
        }
        // Bad input has already been reported above, so a RuntimeException from the constructor at
        // this point is wrapped as a plain CodecException rather than InvalidInputException.
        try {
            return new SbtOemLoginPwd(data);
        } catch (RuntimeException e) {
            //this should never happen - throw exception as precaution
            throw new CodecException("internal decoding error", e);
        }
    }

    @Override
    public SbtTlv encode(SbtOemLoginPwd sbtOemLoginPwd) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(sbtOemLoginPwd);
        // Only emptiness is checked when encoding; the 32-byte upper bound is applied on decode
        // only.
        if(sbtOemLoginPwd.isEmpty())
            throw new InvalidInputException("pwd must not be empty");
        return new SbtTlv(TAG_ID, sbtOemLoginPwd.getData());
    }
}
