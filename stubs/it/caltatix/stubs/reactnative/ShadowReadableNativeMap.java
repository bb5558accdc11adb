/*
 * Stand-in for the JNI half of React Native's ReadableNativeMap, a Robolectric shadow: the map's
 * entries live in a Java LinkedHashMap instead of a C++ folly::dynamic. React Native's own Java
 * code (getString, getMap, toHashMap, ...) reads them through the shadowed import methods.
 * Numbers are kept as Double, maps and arrays as the native objects, as the JNI side hands them.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {

    /**
     * Entries keep insertion order, so importKeys and importValues line up by position; React
     * Native's native map sets no order.
     */
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, ReadableType> types = new LinkedHashMap<>();

    protected synchronized void put(String key, Object value, ReadableType type) {
        values.put(key, value);
        types.put(key, value == null ? ReadableType.Null : type);
    }

    @Implementation
    protected synchronized String[] importKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected synchronized Object[] importValues() {
        return values.values().toArray();
    }

    @Implementation
    protected synchronized Object[] importTypes() {
        return types.values().toArray();
    }
}
