/*
 * Stand-in for React Native's JNI bridge, a Robolectric shadow: ReactBridge.staticInit loads the
 * Android-built native libraries of React Native, which cannot load on this JVM. Here it loads
 * nothing; the native maps and arrays keep their values in Java instead (see
 * ShadowReadableNativeMap and ShadowReadableNativeArray).
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.ReactBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReactBridge.class)
public class ShadowReactBridge {

    @Implementation
    protected static void staticInit() {
        // nothing to load: no native library backs the bridge on this JVM
    }
}
