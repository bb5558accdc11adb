/*
 * Stand-in for SoLoader, React Native's loader of its Android-built native libraries, a Robolectric
 * shadow: SoLoader.init sets up the places those libraries are unpacked to and loaded from (the
 * app's native library directory and APK), which Robolectric's application does not have and no
 * such library could load on this JVM. Here init sets up nothing; the parts of React Native that
 * would need the libraries have their own stand-ins (ShadowReactBridge and the native map and
 * array shadows).
 */
package it.caltatix.stubs.reactnative;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * Only this overload is shadowed; SoLoader.init(Context, int) still runs SoLoader's own setup.
     */
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        // no native library directory or APK to set up on this JVM
    }
}
