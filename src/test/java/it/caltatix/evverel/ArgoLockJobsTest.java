/*
 * Runs the Argo scan and open jobs through JagoModule under Robolectric. Before each test, setUp
 * starts BackendStandIn with TOKEN and switches on the Bluetooth LE feature, the permissions and
 * the phone's adapter. It then resumes an activity, because init needs one in the foreground, and
 * runs init and refreshCredentials. So each test starts with the user's credentials already
 * fetched. The tests then install ArgoLockStandIn locks and read what the module emitted back from
 * the recorded JavaScript calls.
 */
package it.caltatix.evverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;

import it.caltatix.stubs.argo.ArgoLockStandIn;
import it.caltatix.stubs.backend.BackendStandIn;
import it.caltatix.stubs.reactnative.JavaScriptSide;
import it.caltatix.stubs.reactnative.RecordingCatalystInstance;
import it.caltatix.stubs.reactnative.RecordingPromise;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan and open jobs through the module as JavaScript calls them, against the backend
 * stand-in and an Argo lock stand-in in range.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoLockJobsTest {

    private static final String TOKEN = "secret";
    private static final String SERIAL = "ARGO-0001";
    /** The backend stand-in's password for ARGO-0001. */
    private static final String PASSWORD = "4a7f19c2";

    private BackendStandIn backend;
    private JavaScriptSide js;
    private JagoModule module;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(TOKEN);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(ArgoLockStandIn.phoneAdapter(app)).setEnabled(true);

        js = new JavaScriptSide(app);
        module = new JagoModule(js.getContext());
        js.getContext().onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // init settles before call returns, so it is checked without waiting.
        assertTrue(js.call(module, "init", backend.getUrl(), TOKEN).isResolved());
        RecordingPromise refreshed = js.call(module, "refreshCredentials");
        // refreshCredentials answers on another thread; await waits up to 10 s for it.
        assertTrue(refreshed.await(10000));
        assertTrue(refreshed.getMessage(), refreshed.isResolved());
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void scanEmitsOnlyTheLockOfACredentialAndOpenOpensIt() throws Exception {
        // Each test uses its own address suffix, because locks installed by earlier tests stay in
        // range.
        ArgoLockStandIn lock = new ArgoLockStandIn(SERIAL, ArgoLockStandIn.ADDRESS_PREFIX + "0A:0B:01", PASSWORD);
        lock.install(RuntimeEnvironment.getApplication());
        // Same password, but a serial number for which the backend holds no credential of the
        // user.
        ArgoLockStandIn stranger = new ArgoLockStandIn("ARGO-0099", ArgoLockStandIn.ADDRESS_PREFIX + "0A:0B:03", PASSWORD);
        stranger.install(RuntimeEnvironment.getApplication());

        assertTrue(js.call(module, "startScan").isResolved());
        // Idling the main looper runs the scan callbacks and the emits posted to it before
        // stopScan.
        shadowOf(Looper.getMainLooper()).idle();
        js.call(module, "stopScan");
        shadowOf(Looper.getMainLooper()).idle();
        // locks of earlier tests stay in range: the btle driver keeps the first test's adapter
        List<ReadableMap> found = foundLocks(lock.getAddress().replace(":", ""));
        assertEquals(1, found.size());
        assertEquals(SERIAL, found.get(0).getString("serialNumber"));
        assertEquals("ISEO_ARGO", found.get(0).getString("deviceVendor"));
        // no credential of the user is for the other lock
        assertTrue(foundLocks(stranger.getAddress().replace(":", "")).isEmpty());

        // Uses the MAC address exactly as the scan event gave it, not the lock's own form.
        RecordingPromise open = js.call(module, "open", 1, SERIAL, found.get(0).getString("macAddress"), "ISEO_ARGO");
        assertTrue(open.await(30000));
        assertTrue(open.getMessage(), open.isResolved());
        // Exactly one open reached the lock.
        assertEquals(1, lock.getOpenCount());
        // the card and the PIN the backend holds for the lock were stored in it
        assertEquals(2, lock.getUsers().size());
    }

    @Test
    public void openOfALockThatRefusesThePasswordRejectsWithItsCode() throws Exception {
        // The lock's password differs from the one the backend holds for ARGO-0001, so
        // authentication must fail.
        ArgoLockStandIn lock = new ArgoLockStandIn(SERIAL, ArgoLockStandIn.ADDRESS_PREFIX + "0A:0B:02", "changed1");
        lock.install(RuntimeEnvironment.getApplication());

        // No scan is run first; the open is given the lock's address in its colon form.
        RecordingPromise open = js.call(module, "open", 1, SERIAL, lock.getAddress(), "ISEO_ARGO");
        assertTrue(open.await(30000));
        assertTrue(open.isRejected());
        // DeviceIoFailureCode.CMD_EC_PASSWORD_AUTHENTICATION
        assertEquals("106", open.getMessage());
        assertEquals(0, lock.getOpenCount());
    }

    /** The payloads of the lock-found events the module emitted for the lock at macAddress. */
    private List<ReadableMap> foundLocks(String macAddress) {
        List<ReadableMap> found = new ArrayList<>();
        // Scans every JavaScript call recorded since the module was built; args[0] is the event
        // name and args[1] its payload.
        for (RecordingCatalystInstance.JsCall call : js.getCatalyst().getJsCalls()) {
            if (call.method.equals("emit") && "EvveRel_SmartLockFound".equals(call.args[0])
                    && macAddress.equals(((ReadableMap) call.args[1]).getString("macAddress"))) {
                found.add((ReadableMap) call.args[1]);
            }
        }
        return found;
    }
}
