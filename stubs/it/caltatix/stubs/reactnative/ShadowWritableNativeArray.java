/*
 * Stand-in for the JNI half of React Native's WritableNativeArray, a Robolectric shadow: each push
 * appends to the Java list of ShadowReadableNativeArray, where the readers find it.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WritableNativeArray.class)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {

    @Implementation
    protected void pushNull() {
        push(null, ReadableType.Null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
        push(value, ReadableType.Boolean);
    }

    @Implementation
    protected void pushDouble(double value) {
        push(value, ReadableType.Number);
    }

    @Implementation
    protected void pushInt(int value) {
        push((double) value, ReadableType.Number);
    }

    @Implementation
    protected void pushString(String value) {
        push(value, ReadableType.String);
    }

    @Implementation
    protected void pushNativeArray(ReadableNativeArray value) {
        // Keeps the passed array itself, still usable, unlike React Native, whose native push
        // consumes it so later use throws.
        push(value, ReadableType.Array);
    }

    @Implementation
    protected void pushNativeMap(ReadableNativeMap value) {
        push(value, ReadableType.Map);
    }
}
