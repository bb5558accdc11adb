/*
 * Stand-in for the JNI half of React Native's WritableNativeMap, a Robolectric shadow: each put
 * stores the value in the Java map of ShadowReadableNativeMap, where the readers find it.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {

    @Implementation
    protected void putBoolean(String key, boolean value) {
        put(key, value, ReadableType.Boolean);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        put(key, value, ReadableType.Number);
    }

    @Implementation
    protected void putInt(String key, int value) {
        put(key, (double) value, ReadableType.Number);
    }

    @Implementation
    protected void putNull(String key) {
        put(key, null, ReadableType.Null);
    }

    @Implementation
    protected void putString(String key, String value) {
        put(key, value, ReadableType.String);
    }

    /**
     * Keeps the passed map itself, still usable, unlike React Native, whose native put consumes it
     * so later use throws; putNativeArray does the same.
     */
    @Implementation
    protected void putNativeMap(String key, ReadableNativeMap value) {
        put(key, value, ReadableType.Map);
    }

    @Implementation
    protected void putNativeArray(String key, ReadableNativeArray value) {
        put(key, value, ReadableType.Array);
    }
}
