/*
 * Checks JagoModule's init, token update and credential calls as JavaScript makes them. init needs
 * a foreground activity: with onHostResume it resolves, and without it it rejects. The credential
 * test runs against BackendStandIn, which accepts only the bearer token "secret". It checks that a
 * stale token is refused, that updateAccessToken replaces it without a new init, and that
 * getCredentials returns what refreshCredentials fetched.
 */
package it.caltatix.evverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReadableArray;

import it.caltatix.stubs.backend.BackendStandIn;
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

    /**
     * No server listens here in the first two tests, so init resolves without reaching the
     * backend.
     */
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

        // No await: init has settled by the time call returns.
        RecordingPromise promise = js.call(module, "init", DOMAIN_URL, "token");

        assertTrue(promise.toString(), promise.isResolved());
    }

    @Test
    public void initWithoutActivityRejectsWithJagoException() throws Exception {
        // No activity was resumed in this test.
        RecordingPromise promise = js.call(module, "init", DOMAIN_URL, "token");

        assertTrue(promise.toString(), promise.isRejected());
        assertTrue(promise.getThrowable() instanceof JagoException);
    }

    @Test
    public void credentialsAreFetchedWithTheBearerTokenAndKept() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start("secret")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            js.getContext().onHostResume(activity);
            // init accepts the wrong token; it is only refused when refreshCredentials reaches the
            // backend.
            assertTrue(js.call(module, "init", backend.getUrl(), "stale").isResolved());

            RecordingPromise refused = js.call(module, "refreshCredentials");
            assertTrue(refused.await(10000));
            assertTrue(refused.toString(), refused.isRejected());

            assertTrue(js.call(module, "updateAccessToken", "secret").isResolved());
            RecordingPromise refreshed = js.call(module, "refreshCredentials");
            assertTrue(refreshed.await(10000));
            assertTrue(refreshed.getMessage(), refreshed.isResolved());
            int count = ((ReadableArray) refreshed.getValue()).size();
            assertTrue(count > 0);

            // getCredentials gives as many credentials as the refresh returned, so the refresh
            // result is kept in the module.
            RecordingPromise kept = js.call(module, "getCredentials");
            assertTrue(kept.await(10000));
            assertEquals(count, ((ReadableArray) kept.getValue()).size());
        }
    }
}
