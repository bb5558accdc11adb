/*
 * Stand-in for the JNI half of React Native's ReadableNativeArray, a Robolectric shadow: the
 * array's items live in a Java list, and React Native's own Java readers get them through the
 * shadowed import methods. Numbers are kept as Double, as the JNI side hands them.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ReadableNativeArray.class)
public class ShadowReadableNativeArray {

    protected final List<Object> items = new ArrayList<>();
    protected final List<ReadableType> types = new ArrayList<>();

    protected synchronized void push(Object value, ReadableType type) {
        items.add(value);
        types.add(value == null ? ReadableType.Null : type);
    }

    @Implementation
    protected synchronized Object[] importArray() {
        return items.toArray();
    }

    @Implementation
    protected synchronized Object[] importTypeArray() {
        return types.toArray();
    }
}
