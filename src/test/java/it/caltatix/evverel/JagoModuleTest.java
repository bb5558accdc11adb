package it.caltatix.evverel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import it.caltatix.stubs.reactnative.JavaScriptSide;
import it.caltatix.stubs.reactnative.RecordingPromise;
import it.evverel.modules.jagosdk.exception.JagoException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JagoModuleTest {

    private static final String DOMAIN_URL = "http://127.0.0.1:8080/";

    private JavaScriptSide js;
    private JagoModule module;

    @Before
    public void setUp() {
        js = new JavaScriptSide(RuntimeEnvironment.getApplication());
        module = new JagoModule(js.getContext());
    }

    @Test
    public void initResolvesWithForegroundActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.getContext().onHostResume(activity);

        RecordingPromise promise = js.call(module, "init", DOMAIN_URL, "token");

        assertTrue(promise.toString(), promise.isResolved());
    }

    @Test
    public void initWithoutActivityRejectsWithJagoException() throws Exception {
        RecordingPromise promise = js.call(module, "init", DOMAIN_URL, "token");

        assertTrue(promise.toString(), promise.isRejected());
        assertTrue(promise.getThrowable() instanceof JagoException);
    }
}
