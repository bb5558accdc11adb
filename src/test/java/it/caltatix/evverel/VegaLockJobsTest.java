/*
 * Runs the Vega jobs through JagoModule against two local servers: V364WebServiceStandIn with one
 * gate, and BackendStandIn. The backend is given the V364 URL and registerMobile, so that
 * refreshCredentials can obtain the gate's mobile credential from it. setUp inits the module and
 * enables the radio that VegaLockStandIn uses. Each test refreshes, then scans with scanForTheLock
 * and opens, with settle driving the main looper. The lock's access log is checked on the V364
 * side afterwards.
 */
package it.caltatix.evverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.valmerel.v364droidsdk.core.keychain.KeyChainRepository;
import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364sdk.core.keychain.MobileCredential;

import it.caltatix.stubs.backend.BackendStandIn;
import it.caltatix.stubs.reactnative.JavaScriptSide;
import it.caltatix.stubs.reactnative.RecordingCatalystInstance.JsCall;
import it.caltatix.stubs.reactnative.RecordingPromise;
import it.caltatix.stubs.v364.V364WebServiceStandIn;
import it.caltatix.stubs.v364.VegaLockStandIn;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Vega lock jobs through the module, as JavaScript calls them: the credential refresh that
 * fetches the lock's mobile credential from the V364 web service, the scan and the open.
 */
@RunWith(RobolectricTestRunner.class)
public class VegaLockJobsTest {

    /** The Vega lock of the backend's demo account. */
    private static final String SERIAL_NUMBER = "VEGA-0002";
    /**
     * The lock id passed to open, next to the serial number.
     */
    private static final int LOCK_ID = 2;

    private Application app;
    private V364WebServiceStandIn v364;
    private BackendStandIn backend;
    private V364WebServiceStandIn.Gate gate;
    private JavaScriptSide js;
    private JagoModule module;
    private BluetoothAdapter radio;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        v364 = V364WebServiceStandIn.start();
        // The third argument becomes the gate name in the stored credential, which the first test
        // compares with SERIAL_NUMBER.
        gate = v364.addGate("V364-L-0002", 2, SERIAL_NUMBER, "Libra", "00:1B:C5:0A:00:02");
        backend = BackendStandIn.start("secret");
        // The method reference lets the backend register the phone on the V364 server during the
        // refresh.
        backend.setVegaMaster(v364.getUrl(), v364::registerMobile);

        js = new JavaScriptSide(app);
        module = new JagoModule(js.getContext());
        js.getContext().onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(js.call(module, "init", backend.getUrl(), "secret").isResolved());
        radio = VegaLockStandIn.phoneRadio(app);
        // Enabled after init; the lock locks onto this radio when it is created in each test.
        shadowOf(radio).setEnabled(true);
    }

    @After
    public void tearDown() {
        backend.close();
        v364.close();
    }

    @Test
    public void refreshedCredentialOpensTheVegaLock() throws Exception {
        RecordingPromise refreshed = settle(js.call(module, "refreshCredentials"));
        assertTrue(refreshed.getMessage(), refreshed.isResolved());
        // Room keeps the keychain off the main thread
        MobileCredential credential = Executors.newSingleThreadExecutor()
                .submit(() -> new KeyChainRepository(app).getMobileCredential(gate.getUid())).get();
        assertEquals(SERIAL_NUMBER, credential.getGateName());

        // The lock gets the gate's own key, so it accepts the credential; try-with-resources
        // closes the lock before the log is checked.
        try (VegaLockStandIn lock = new VegaLockStandIn(radio, gate, gate.getKey())) {
            RecordingPromise opened = settle(js.call(module, "open", LOCK_ID, SERIAL_NUMBER, scanForTheLock(), "ISEO_VEGA"));
            assertTrue(opened.toString(), opened.isResolved());
            // Exactly one opening, recorded under the mobile credential UUID of DroidUserIdentity.
            assertEquals(Collections.singletonList(new DroidUserIdentity().getMobileCredentialUUID()), lock.getOpenings());
        }
        // the lock's log of the open reached the web service
        List<V364WebServiceStandIn.AccessLogEntry> log = v364.getAccessLog();
        assertEquals(1, log.size());
        assertEquals(gate.getId(), log.get(0).gateId);
        // 0 is the result for a successful open; compare 129 for a refused credential in the next
        // test.
        assertEquals(0, log.get(0).result);
    }

    @Test
    public void lockRefusingTheCredentialRejectsWithItsCode() throws Exception {
        assertTrue(settle(js.call(module, "refreshCredentials")).isResolved());
        byte[] otherKey = gate.getKey();
        // Flipping the low bit of the first byte makes the lock's key differ from the one the
        // credential was issued for.
        otherKey[0] ^= 1;
        RecordingPromise opened;
        try (VegaLockStandIn lock = new VegaLockStandIn(radio, gate, otherKey)) {
            opened = settle(js.call(module, "open", LOCK_ID, SERIAL_NUMBER, scanForTheLock(), "ISEO_VEGA"));
            assertTrue(lock.getOpenings().isEmpty());
        }

        // VEGA_INVALIDCREDENTIAL: 300 plus the lock's INVALIDCREDENTIAL (129)
        assertTrue(opened.toString(), opened.isRejected());
        assertEquals("429", opened.getMessage());
        // The refusal is still logged on the web service, with the lock's raw code and not the 429
        // of the promise.
        assertEquals(129, v364.getAccessLog().get(0).result);
    }

    @Test
    public void lockErrorIsKeptWhenTheLogUploadFailsToo() throws Exception {
        assertTrue(settle(js.call(module, "refreshCredentials")).isResolved());
        // Shuts the V364 server after the refresh, so the access log cannot be uploaded after the
        // open.
        v364.close();
        byte[] otherKey = gate.getKey();
        otherKey[0] ^= 1;
        RecordingPromise opened;
        try (VegaLockStandIn lock = new VegaLockStandIn(radio, gate, otherKey)) {
            opened = settle(js.call(module, "open", LOCK_ID, SERIAL_NUMBER, scanForTheLock(), "ISEO_VEGA"));
        }

        assertTrue(opened.toString(), opened.isRejected());
        // The upload failure does not replace the lock's error in the rejection.
        assertEquals("429", opened.getMessage());
    }

    /**
     * Scans as JavaScript does and returns the MAC address of the found lock event for the Vega
     * lock.
     */
    private String scanForTheLock() throws Exception {
        assertTrue(settle(js.call(module, "startScan")).isResolved());
        // Up to 1000 rounds of idling the main looper, then a 10 ms sleep. Each round checks every
        // recorded call again, including those from before this scan.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsCall call : js.getCatalyst().getJsCalls()) {
                // The length check keeps emits without a payload from reaching the cast; the Vega
                // lock is matched by the name field, not by its address.
                if (call.args.length == 2 && "EvveRel_SmartLockFound".equals(call.args[0])
                        && SERIAL_NUMBER.equals(((ReadableMap) call.args[1]).getString("name"))) {
                    return ((ReadableMap) call.args[1]).getString("macAddress");
                }
            }
            Thread.sleep(10);
        }
        fail("the Vega lock was not found");
        return null;
    }

    /**
     * Waits up to 30 s for the promise, running the main looper meanwhile.
     */
    private static RecordingPromise settle(RecordingPromise promise) throws InterruptedException {
        // 3000 waits of 10 ms each, with the main looper idled between them so that work posted to
        // it can settle the promise. The promise is returned even if it is still open, and the
        // caller's assertions then fail.
        for (int i = 0; i < 3000 && !promise.await(10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return promise;
    }
}
