/*
 * Type checks for values taken from a parsed JSON tree: each method returns its argument cast to
 * the expected Java type, or null when the argument is null or of another type. Callers use the
 * null result to report a type mismatch instead of catching ClassCastException.
 */
package com.valmerel.io.gwcfg.core.model.codec;

import java.util.List;
import java.util.Map;

public final class GwCfgJsonValueUtils {

    public static Boolean safeToBoolean(Object jvalue) {
        if (jvalue instanceof Boolean) {
            return (Boolean) jvalue;
        }
        return null;
    }

    public static Number safeToNumber(Object jvalue) {
        if (jvalue instanceof Number) {
            return (Number) jvalue;
        }
        return null;
    }

    public static String safeToUtf8String(Object jvalue) {
        if (jvalue instanceof String) {
            return (String) jvalue;
        }
        return null;
    }

    /**
     * Only the container type is tested; the generic cast does not inspect keys or values.
     */
    public static Map<String, Object> safeToObjectMap(Object jvalue) {
        if (jvalue instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> rval = (Map<String, Object>) jvalue;
            return rval;
        }
        return null;
    }

    public static List<Object> safeToList(Object jvalue) {
        if (jvalue instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> rval = (List<Object>) jvalue;
            return rval;
        }
        return null;
    }

    private GwCfgJsonValueUtils() {
    }
}
