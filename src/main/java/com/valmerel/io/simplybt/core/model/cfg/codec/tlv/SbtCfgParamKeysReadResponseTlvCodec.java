/*
 * Converts between an array of typed parameter keys and a generic TLV read response, passing each
 * key to one injected key codec. The public encode and decode methods reject null, then call their
 * protected do-method and wrap any RuntimeException in CodecException. A failure on a single entry
 * is rethrown as InvalidInputException that names the entry's index. When decoding, entries the
 * key codec says it cannot decode are counted instead of causing a failure, and the remaining
 * value is copied through in both directions.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Reference TLV codec of {@link SbtCfgParamKeysReadResponse} model.
 *
 */
public class SbtCfgParamKeysReadResponseTlvCodec
implements ISbtCfgParamKeysReadResponseTlvDecoder, ISimpleCodec<SbtCfgParamKeysReadResponse, SbtCfgReadTlvResponse> {


    /**
     * Encodes and decodes every single key entry; both constructors make sure it is non-null, so
     * the later methods use it without checking.
     */
    protected final ISbtModelTlvCodec<SbtCfgParamTypedKey> keyTlvCodec;


    public SbtCfgParamKeysReadResponseTlvCodec() {
        this(new SbtCfgParamTypedKeyTlvCodec());
    }

    /**
     * Lets callers supply their own key codec; a null codec is rejected before it is assigned.
     */
    public SbtCfgParamKeysReadResponseTlvCodec(final ISbtModelTlvCodec<SbtCfgParamTypedKey> keyTlvCodec)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(keyTlvCodec);
        this.keyTlvCodec = keyTlvCodec;
    }


    @Override
    public SbtCfgReadTlvResponse encode(final SbtCfgParamKeysReadResponse sourceObject)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(sourceObject);

        // Any runtime failure during encoding reaches the caller as a CodecException, with the
        // original exception kept as the cause.
        try {
            return doEncode(sourceObject);
        } catch(RuntimeException re) {
            throw new CodecException("internal encoding error", re);
        }
    }

    protected SbtCfgReadTlvResponse doEncode(final SbtCfgParamKeysReadResponse sourceObject)
            throws CodecException {

        final SbtCfgParamTypedKey[] paramKeys = sourceObject.getParamKeys();
        // Has one slot per key in the same order, so entry i of the response always belongs to key
        // i.
        final SbtTlv[] tlvEntries = new SbtTlv[paramKeys.length];

        for(int i = 0; i < paramKeys.length; ++i) {
            try {
                // A failure on any key stops the whole encode, and the message is prefixed with
                // that key's index; for example, a failure on the third key reports index 2.
                tlvEntries[i] = keyTlvCodec.encode(paramKeys[i]);
            } catch(RuntimeException | CodecException e) {
                throw new InvalidInputException(
                        "failed to encode entry at index: " + i + " - " + e.getMessage(), e);
            }
        }

        // Only the keys and the remaining value go into the response.
        return new SbtCfgReadTlvResponse(tlvEntries, sourceObject.getRemaining());
    }


    @Override
    public SbtCfgParamKeysReadResponse decode(final SbtCfgReadTlvResponse sourceObject)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(sourceObject);

        try {
            return doDecode(sourceObject);
        } catch(RuntimeException re) {
            throw new CodecException("internal decoding error", re);
        }
    }

    /**
     * Keeps the decodable entries in their input order; for 5 entries where the 2nd and 4th cannot
     * be decoded, the result holds 3 keys and an unsupported count of 2.
     */
    protected SbtCfgParamKeysReadResponse doDecode(final SbtCfgReadTlvResponse sourceObject)
            throws CodecException {

        final SbtTlv[] tlvEntries = sourceObject.getTlvEntries();

        final SbtCfgParamTypedKey[] paramKeys;

        int numOfUnsupportedParams = 0;

        // Empty input gives an empty key array and a count of zero, without creating a list.
        if (tlvEntries.length == 0) {

            paramKeys = new SbtCfgParamTypedKey[0];
        } else {

            final List<SbtCfgParamTypedKey> paramKeysList =
                    new ArrayList<SbtCfgParamTypedKey>(tlvEntries.length);

            for(int i = 0; i < tlvEntries.length; ++i) {

                try {

                    final SbtCfgParamTypedKey paramKey = doDecodeTypedKeyTlv(tlvEntries[i]);

                    // Here null means the key codec does not handle this entry; it is not an
                    // error.
                    if (null == paramKey) {
                        ++numOfUnsupportedParams;
                    } else {
                        paramKeysList.add(paramKey);
                    }

                } catch(RuntimeException | CodecException e) {
                    throw new InvalidInputException(
                            "failed to decode entry at index: " + i + " - " + e.getMessage(), e);
                }
            }

            paramKeys = paramKeysList.toArray(new SbtCfgParamTypedKey[paramKeysList.size()]);
        }

        return new SbtCfgParamKeysReadResponse(
                paramKeys, numOfUnsupportedParams, sourceObject.getRemaining());
    }

    /**
     * canDecode is checked first so that an unsupported entry returns null instead of throwing; a
     * null entry is rejected, and within doDecode that becomes an InvalidInputException carrying
     * the index.
     */
    protected SbtCfgParamTypedKey doDecodeTypedKeyTlv(final SbtTlv tlvEntry)
            throws CodecException {

        ArgUtils.assertNotNull(tlvEntry);

        if (keyTlvCodec.canDecode(tlvEntry)) {
            return keyTlvCodec.decode(tlvEntry);
        } else {
            return null;
        }
    }
}
