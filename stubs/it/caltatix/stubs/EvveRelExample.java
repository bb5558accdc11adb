/*
 * The example run of the app (the README's start command runs it): a Robolectric-run JUnit class,
 * not named *Test so the normal test run skips it. It does the JavaScript side's part: starts
 * MainApplication from the manifest, takes EvveRelModule from the package list of the app's
 * ReactNativeHost, and calls the module's methods as JavaScript would, printing what each promise
 * resolved or rejected and the events the module emitted.
 *
 * The backend: -Devverel.domainUrl and -Devverel.bearerToken point init at one; without a domain
 * URL, the backend stand-in (BackendStandIn) is started on a free 127.0.0.1 port and used.
 * -Devverel.lockId, -Devverel.serialNumber, -Devverel.macAddress and -Devverel.serviceName choose
 * the lock to open (by default the stand-in's Argo lock).
 */
package it.caltatix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import it.caltatix.stubs.backend.BackendStandIn;
import it.caltatix.stubs.reactnative.JavaScriptSide;
import it.caltatix.stubs.reactnative.RecordingCatalystInstance;
import it.caltatix.stubs.reactnative.RecordingPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvveRelExample {

    private static final long WAIT_MILLIS = 30_000;

    @Test
    public void run() throws Exception {
        String domainUrl = System.getProperty("evverel.domainUrl");
        String bearerToken = System.getProperty("evverel.bearerToken", "demo-token");
        BackendStandIn backend = null;
        if (domainUrl == null || domainUrl.isEmpty()) {
            backend = BackendStandIn.start(bearerToken);
            domainUrl = backend.getUrl();
            print("backend stand-in", domainUrl);
        }
        try {
            Application application = RuntimeEnvironment.getApplication();
            print("application", application.getClass().getName());
            ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
            JavaScriptSide js = new JavaScriptSide(application);
            NativeModule module = js.module(host, "EvveRelModule");
            if (module == null) {
                throw new AssertionError("EvveRelModule is not in the host's package list");
            }
            print("module", module.getName() + " (" + module.getClass().getName() + ")");

            // The phone's Bluetooth is on and the user has granted the app's permissions.
            shadowOf(application.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
            shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
            // The SDK binds to the activity in the foreground when init runs.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            js.getContext().onHostResume(activity);

            RecordingPromise init = js.call(module, "init", domainUrl, bearerToken);
            report("init", init);
            if (!init.isResolved()) {
                return;
            }
            report("refreshCredentials", js.call(module, "refreshCredentials"));
            report("getCredentials", js.call(module, "getCredentials"));
            report("updateAccessToken", js.call(module, "updateAccessToken", bearerToken));
            report("startScan", js.call(module, "startScan"));
            js.call(module, "stopScan");
            print("stopScan", "called");
            report("open", js.call(module, "open",
                    Integer.getInteger("evverel.lockId", 1),
                    System.getProperty("evverel.serialNumber", "ARGO-0001"),
                    System.getProperty("evverel.macAddress", "C0:FF:EE:00:00:01"),
                    System.getProperty("evverel.serviceName", "ISEO_ARGO")));
            for (RecordingCatalystInstance.JsCall call : js.getCatalyst().getJsCalls()) {
                print("event", call.toString());
            }
        } finally {
            if (backend != null) {
                backend.close();
            }
        }
    }

    private static void report(String method, RecordingPromise promise) throws InterruptedException {
        if (!promise.await(WAIT_MILLIS)) {
            print(method, "no answer within " + WAIT_MILLIS / 1000 + " s");
        } else if (promise.isResolved()) {
            print(method, "resolved " + readable(promise.getValue()));
        } else {
            print(method, "rejected code=" + promise.getCode() + " message=" + promise.getMessage()
                    + (promise.getThrowable() == null ? "" : " (" + promise.getThrowable() + ")"));
        }
    }

    /** Bridge values as plain Java lists and maps, as JavaScript would see them. */
    private static Object readable(Object value) {
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value;
    }

    private static void print(String what, String text) {
        System.out.println("[EvveRel example] " + what + ": " + text);
    }
}
