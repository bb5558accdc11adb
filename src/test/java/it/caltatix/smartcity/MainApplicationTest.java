/*
 * Checks that the application Robolectric builds from the manifest is MainApplication, and that
 * its ReactNativeHost package list gives a JagoModule under the name EvveRelModule.
 */
package it.caltatix.smartcity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;

import it.caltatix.evverel.JagoModule;
import it.caltatix.stubs.reactnative.JavaScriptSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void applicationFromManifestRegistersEvveRelModule() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MainApplication);

        JavaScriptSide js = new JavaScriptSide(application);
        // Gives null when no package of the host has a module by that name.
        NativeModule module = js.module(((MainApplication) application).getReactNativeHost(), "EvveRelModule");

        assertNotNull("EvveRelModule is not in the host's package list", module);
        assertTrue(module instanceof JagoModule);
    }
}
