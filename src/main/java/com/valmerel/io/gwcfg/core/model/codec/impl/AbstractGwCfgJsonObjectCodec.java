/*
 * Base for codecs between a domain object and a JSON object held as a String-keyed map. Public
 * encode and decode check for null, then run the subclass hooks doEncode and doDecode, turning
 * runtime failures into CodecException. The protected decode helpers come in mandatory and
 * optional pairs that route to one private worker per JSON type; each worker first calls
 * doDecodeProperty, which yields null only for an absent or null optional entry, then type-checks
 * through GwCfgJsonValueUtils, and the Value and Object variants pass the result to a nested
 * codec.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.GwCfgJsonValueUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonNumberCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonStringCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractGwCfgJsonObjectCodec<T> implements IGwCfgJsonObjectCodec<T> {

    /**
     * Subclasses fill the map from createPropMap; a RuntimeException from either call becomes a
     * CodecException with the cause kept, while a CodecException from doEncode is rethrown as is.
     */
    @Override
    public Map<String, Object> encode(T value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);
        try {
            Map<String, Object> rval = createPropMap();
            doEncode(value, rval);
            return rval;
        } catch (RuntimeException ex) {
            throw new CodecException("internal encoding error", ex);
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so properties come out in the order doEncode puts them;
     * e.g. the password change codec yields old before new. Subclasses may override this to supply
     * another map.
     */
    protected Map<String, Object> createPropMap() {
        return new LinkedHashMap<>();
    }

    /**
     * The caller's map goes straight to doDecode without copying, and the base class never checks
     * for keys it does not know.
     */
    @Override
    public T decode(Map<String, Object> jsonObjectValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jsonObjectValue);
        try {
            return doDecode(jsonObjectValue);
        } catch (RuntimeException ex) {
            throw new CodecException("internal decoding error", ex);
        }
    }


    protected abstract void doEncode(T value, Map<String, Object> outProps) throws CodecException;

    protected abstract T doDecode(Map<String, Object> props) throws CodecException;

    /**
     * Returns a primitive boolean: on the mandatory path the worker throws rather than returning
     * null, so unboxing here never meets null.
     */
    protected boolean doDecodeMandatoryBoolean(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeBoolean(false, props, enc);
    }

    /**
     * Returns null when the entry is absent or null, so callers must handle three possible
     * results.
     */
    protected Boolean doDecodeOptionalBoolean(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeBoolean(true, props, enc);
    }

    /**
     * Example: with no entry and optional true the result is null; with the String "true" under
     * the key an InvalidInputException is thrown, because only Boolean instances are accepted and
     * text is never parsed.
     */
    private Boolean doDecodeBoolean(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object jvalue = doDecodeProperty(optional, props, enc);
        if (jvalue == null) {
            return null;
        }
        Boolean rval = GwCfgJsonValueUtils.safeToBoolean(jvalue);
        if (rval == null) {
            throw new InvalidInputException("invalid property value type - property: " + enc + " - exp.: Boolean, got: " + jvalue.getClass().getSimpleName());
        }
        return rval;
    }

    protected Number doDecodeMandatoryNumber(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeNumber(false, props, enc);
    }

    protected Number doDecodeOptionalNumber(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeNumber(true, props, enc);
    }

    /**
     * Any Number subclass is returned as parsed, e.g. Integer, Long or Double, with no conversion
     * or range check.
     */
    private Number doDecodeNumber(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object jvalue = doDecodeProperty(optional, props, enc);
        if (jvalue == null) {
            return null;
        }
        Number rval = GwCfgJsonValueUtils.safeToNumber(jvalue);
        if (rval == null) {
            throw new InvalidInputException("invalid property value type - property: " + enc + " - exp.: Number, got: " + jvalue.getClass().getSimpleName());
        }
        return rval;
    }

    protected <P> P doDecodeMandatoryNumberValue(Map<String, Object> props, String enc, IGwCfgJsonNumberCodec<P> codec) throws CodecException {
        return doDecodeNumberValue(false, props, enc, codec);
    }

    protected <P> P doDecodeOptionalNumberValue(Map<String, Object> props, String enc, IGwCfgJsonNumberCodec<P> codec) throws CodecException {
        return doDecodeNumberValue(true, props, enc, codec);
    }

    /**
     * Flow: presence and Number check, then codec.decode; only a CodecException from the codec is
     * rewrapped as InvalidInputException naming the property, with the original as cause.
     */
    private <P> P doDecodeNumberValue(boolean optional, Map<String, Object> props, String enc, IGwCfgJsonNumberCodec<P> codec) throws CodecException {
        Number jnumber = doDecodeNumber(optional, props, enc);
        if (jnumber == null) {
            return null;
        }
        try {
            P rval = codec.decode(jnumber);
            return rval;
        } catch (CodecException ex) {
            throw new InvalidInputException("invalid property value - property: " + enc, ex);
        }
    }

    protected <P> P doDecodeMandatoryObject(Map<String, Object> props, String enc, IGwCfgJsonObjectCodec<P> codec) throws CodecException {
        return doDecodeObject(false, props, enc, codec);
    }

    protected <P> P doDecodeOptionalObject(Map<String, Object> props, String enc, IGwCfgJsonObjectCodec<P> codec) throws CodecException {
        return doDecodeObject(true, props, enc, codec);
    }

    /**
     * Same flow as the number variant but for nested objects: the entry must be a Map before the
     * object codec sees it, and its CodecException is rewrapped with this property's name, so
     * nested failures form a cause chain from the outer key inward.
     */
    private <P> P doDecodeObject(boolean optional, Map<String, Object> props, String enc, IGwCfgJsonObjectCodec<P> codec) throws CodecException {
        Map<String, Object> jobject = doDecodeObjectMap(optional, props, enc);
        if (jobject == null) {
            return null;
        }
        try {
            P rval = codec.decode(jobject);
            return rval;
        } catch (CodecException ex) {
            throw new InvalidInputException("invalid property value - property: " + enc, ex);
        }
    }

    protected Map<String, Object> doDecodeMandatoryObjectMap(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeObjectMap(false, props, enc);
    }

    protected Map<String, Object> doDecodeOptionalObjectMap(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeObjectMap(true, props, enc);
    }


    /**
     * Returns the nested map from the input itself, not a copy.
     */
    private Map<String, Object> doDecodeObjectMap(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object jvalue = doDecodeProperty(optional, props, enc);
        if (jvalue == null) {
            return null;
        }
        Map<String, Object> rval = GwCfgJsonValueUtils.safeToObjectMap(jvalue);
        if (rval == null) {
            throw new InvalidInputException("invalid property value type - property: " + enc + " - exp.: ObjectMap, got: " + jvalue.getClass().getSimpleName());
        }
        return rval;
    }

    protected List<Object> doDecodeMandatoryArray(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeArray(false, props, enc);
    }

    protected List<Object> doDecodeOptionalArray(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeArray(true, props, enc);
    }

    /**
     * Returns the input's List with its elements unconverted; element types are left for the
     * caller to check.
     */
    private List<Object> doDecodeArray(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object jvalue = doDecodeProperty(optional, props, enc);
        if (jvalue == null) {
            return null;
        }
        List<Object> rval = GwCfgJsonValueUtils.safeToList(jvalue);
        if (rval == null) {
            throw new InvalidInputException("invalid property value type - property: " + enc + " - exp.: List(array), got: " + jvalue.getClass().getSimpleName());
        }
        return rval;
    }


    protected <P> P doDecodeMandatoryStringValue(Map<String, Object> props, String enc, IGwCfgJsonStringCodec<P> codec) throws CodecException {
        return doDecodeStringValue(false, props, enc, codec);
    }

    protected <P> P doDecodeOptionalStringValue(Map<String, Object> props, String enc, IGwCfgJsonStringCodec<P> codec) throws CodecException {
        return doDecodeStringValue(true, props, enc, codec);
    }

    /**
     * Example: a number 5 under the key fails the String check, and the codec is never called.
     */
    private <P> P doDecodeStringValue(boolean optional, Map<String, Object> props, String enc, IGwCfgJsonStringCodec<P> codec) throws CodecException {
        String jstringValue = doDecodeString(optional, props, enc);
        if (jstringValue == null) {
            return null;
        }
        try {
            P rval = codec.decode(jstringValue);
            return rval;
        } catch (CodecException ex) {
            throw new InvalidInputException("invalid property value - property: " + enc, ex);
        }
    }

    protected String doDecodeMandatoryString(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeString(false, props, enc);
    }

    protected String doDecodeOptionalString(Map<String, Object> props, String enc) throws CodecException {
        return doDecodeString(true, props, enc);
    }

    /**
     * An empty string passes; only an absent, null or non-String entry is rejected, and the
     * optional path turns the first two cases into null.
     */
    private String doDecodeString(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object jvalue = doDecodeProperty(optional, props, enc);
        if (jvalue == null) {
            return null;
        }
        String rval = GwCfgJsonValueUtils.safeToUtf8String(jvalue);
        if (rval == null) {
            throw new InvalidInputException("invalid property value type - property: " + enc + " - exp.: String, got: " + jvalue.getClass().getSimpleName());
        }
        return rval;
    }

    /**
     * Map.get returns null both for a missing key and for a key mapped to JSON null, so both are
     * treated alike; e.g. {"old": null} makes a mandatory read of old fail with "mandatory
     * property missing or null: old".
     */
    private Object doDecodeProperty(boolean optional, Map<String, Object> props, String enc) throws CodecException {
        Object rval = props.get(enc);
        if (rval != null) {
            return rval;
        }
        if (optional) {
            return null;
        }
        throw new InvalidInputException("mandatory property missing or null: " + enc);
    }

}
