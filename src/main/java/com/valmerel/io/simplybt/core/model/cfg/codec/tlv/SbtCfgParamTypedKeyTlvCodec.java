package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Common TLV codec of SimplyBT parameter 'typed key'.
 *
 */
public class SbtCfgParamTypedKeyTlvCodec extends AbstractSbtCfgTlvCodec<SbtCfgParamTypedKey> {

    @Override
    protected SbtCfgParamType doGetParamType(
            final SbtCfgParamTypedKey sourceObject) {
        return sourceObject.getType();
    }

    /**
     * The key is the only sub-element written. The type is not among these sub-elements.
     */
    @Override
    protected SbtTlv[] doEncodeSubElements(
            final SbtCfgParamTypedKey sourceObject) throws CodecException {

        return new SbtTlv[] {
                paramKeyTlvCodec.encode(sourceObject.getKey())
        };
    }

    /**
     * The parameter type comes in as an argument, and only the key is read from the sub-entries.
     */
    @Override
    protected SbtCfgParamTypedKey doDecode(final SbtCfgParamType paramType, final SbtTlv[] subTlvEntries)
            throws CodecException {

        final SbtCfgParamKey paramKey = doDecodeParamKey(subTlvEntries);

        return new SbtCfgParamTypedKey(paramType, paramKey);
    }

    /**
     * Decodes the first key entry (TLV tag 1) found in given array.
     *
     * @param sourceTlvEntries
     *          sub TLV entries of the parent TLV instance
     *
     * @return  key entry part of parent TLV instance
     *
     * @throws IllegalArgumentException
     *          If given tlv array's argument is a {@code null} reference.
     * @throws IncompleteInputDataException
     *          If given TLV array is missing the key entry.
     * @throws CodecException
     *          If decoding of the key entry's value failed.
     */
    protected SbtCfgParamKey doDecodeParamKey(final SbtTlv[] sourceTlvEntries)
            throws CodecException {

        ArgUtils.assertNotNull(sourceTlvEntries);

        // The first entry with tag 1 wins. Later tag 1 entries and entries with any other tag are
        // ignored.
        for (final SbtTlv tlv : sourceTlvEntries) {
            if (1 == tlv.getTag()) {
                return paramKeyTlvCodec.decode(tlv);
            }
        }

        // Also reached for an empty array.
        throw new IncompleteInputDataException("key TLV not found");
    }
}
