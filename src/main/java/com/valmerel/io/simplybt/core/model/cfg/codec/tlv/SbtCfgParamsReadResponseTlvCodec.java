/*
 * Converts between an array of parameter info models and a generic TLV read response, using one
 * injected codec for every info entry. The public encode and decode methods reject null, call
 * their protected do-method and turn any RuntimeException into CodecException. Entries are
 * processed in array order, and a failing entry stops processing with an InvalidInputException
 * that names its index. When decoding, entries the info codec declines are skipped and counted as
 * ignored, and the remaining value passes through unchanged.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Reference TLV codec of {@link SbtCfgParamsReadResponse} model.
 *
 */
public class SbtCfgParamsReadResponseTlvCodec
implements ISbtCfgParamsReadResponseTlvDecoder, ISimpleCodec<SbtCfgParamsReadResponse, SbtCfgReadTlvResponse> {


    /**
     * Used for every info entry in both directions; the constructors make sure it is never null.
     */
    protected final ISbtModelTlvCodec<SbtCfgParamInfo> paramInfoTlvCodec;


    public SbtCfgParamsReadResponseTlvCodec() {
        this(new SbtCfgParamInfoTlvCodec());
    }

    /**
     * Lets callers supply their own info codec; a null codec is rejected.
     */
    public SbtCfgParamsReadResponseTlvCodec(final ISbtModelTlvCodec<SbtCfgParamInfo> paramInfoTlvCodec)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(paramInfoTlvCodec);
        this.paramInfoTlvCodec = paramInfoTlvCodec;
    }


    @Override
    public SbtCfgReadTlvResponse encode(final SbtCfgParamsReadResponse sourceObject)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(sourceObject);

        try {
            return doEncode(sourceObject);
        } catch(RuntimeException re) {
            throw new CodecException("internal encoding error", re);
        }
    }

    protected SbtCfgReadTlvResponse doEncode(final SbtCfgParamsReadResponse sourceObject)
            throws CodecException {

        final SbtCfgParamInfo[] sourceInfos = sourceObject.getParamInfos();
        // Has one output slot per info, in the same order as the source array.
        final SbtTlv[] tlvEntries = new SbtTlv[sourceInfos.length];

        for(int i = 0; i < sourceInfos.length; ++i) {
            try {

                // Any failure here stops the encode with an InvalidInputException whose message
                // starts with the entry index.
                tlvEntries[i] = paramInfoTlvCodec.encode(sourceInfos[i]);

            } catch(RuntimeException | CodecException e) {
                throw new InvalidInputException(
                        "failed to encode entry at index: " + i + " - " + e.getMessage(), e);
            }
        }

        // Only the infos and the remaining value go into the response.
        return new SbtCfgReadTlvResponse(tlvEntries, sourceObject.getRemaining());
    }


    @Override
    public SbtCfgParamsReadResponse decode(final SbtCfgReadTlvResponse sourceObject)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(sourceObject);

        try {
            return doDecode(sourceObject);
        } catch(RuntimeException re) {
            throw new CodecException("internal decoding error", re);
        }
    }

    /**
     * For 4 entries where only the first cannot be decoded, the result holds the other 3 infos in
     * order and an ignored count of 1.
     */
    protected SbtCfgParamsReadResponse doDecode(final SbtCfgReadTlvResponse sourceObject)
            throws CodecException {

        final SbtTlv[] tlvEntries = sourceObject.getTlvEntries();

        final SbtCfgParamInfo[] paramInfos;

        int ignoredEntriesCount = 0;

        // Empty input gives an empty array and an ignored count of zero.
        if (tlvEntries.length == 0) {

            paramInfos = new SbtCfgParamInfo[0];
        } else {

            final List<SbtCfgParamInfo> paramInfosList =
                    new ArrayList<SbtCfgParamInfo>(tlvEntries.length);

            for(int i = 0; i < tlvEntries.length; ++i) {

                try {

                    final SbtCfgParamInfo paramInfo = doDecodeParamInfoTlv(tlvEntries[i]);
                    // A null result means the info codec declined the entry; continue skips adding
                    // it to the list.
                    if (null == paramInfo) {
                        ++ignoredEntriesCount;
                        continue;
                    }

                    paramInfosList.add(paramInfo);

                } catch(RuntimeException | CodecException e) {
                    throw new InvalidInputException(
                            "failed to decode entry at index: " + i + " - " + e.getMessage(), e);
                }
            }

            paramInfos = paramInfosList.toArray(new SbtCfgParamInfo[paramInfosList.size()]);
        }

        return new SbtCfgParamsReadResponse(paramInfos, ignoredEntriesCount, sourceObject.getRemaining());
    }

    /**
     * canDecode decides between decoding the entry and returning null, so an unsupported entry
     * never throws here; a null entry is rejected and is then reported with its index by doDecode.
     */
    protected SbtCfgParamInfo doDecodeParamInfoTlv(final SbtTlv tlvEntry)
            throws CodecException {

        ArgUtils.assertNotNull(tlvEntry);

        if (paramInfoTlvCodec.canDecode(tlvEntry)) {
            return paramInfoTlvCodec.decode(tlvEntry);
        } else {
            return null;
        }
    }
}
