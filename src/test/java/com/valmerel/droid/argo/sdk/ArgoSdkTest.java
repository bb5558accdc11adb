/*
 * Checks the Argo SDK singleton under Robolectric. The first getInstance call creates one manager
 * with a new Bluetooth smartphone identity, and later calls return that manager whatever config
 * they pass. The identity is persisted, so a second fresh manager over the same preferences loads
 * the same id and public key.
 */
package com.valmerel.droid.argo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.DefaultArgoSdkMgrFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArgoSdkTest {

    @Test
    public void getInstanceCreatesOneManagerWithAStoredIdentity() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();

        final ArgoSdkMgr mgr = ArgoSdk.getInstance(app);
        // A different preferences name does not create a second manager; the first one is kept.
        assertSame(mgr, ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).setSharedPrefsName("Other").build()));
        assertSame(mgr, ArgoSdk.getInstanceOrNull());

        // a new identity: a Bluetooth smartphone user with its secp224r1 public key
        assertEquals(ArgoUserType.BLUETOOTH, mgr.getSelfUserId().getType());
        assertEquals(ArgoUserSubType.BT_SMARTPHONE, mgr.getSelfUserId().getSubType());
        // 56 bytes is two 28-byte coordinates, since each secp224r1 coordinate is 224 bits.
        assertEquals(56, mgr.getSelfUserPublicKey().getAsByteArr().length);

        // the manager builds the user the open command sends, and knows no firmware files here
        final ArgoUser self = mgr.getModelMgr().createUserBuilder(mgr.getSelfUserId()).setDescription("door").build();
        assertEquals("door", self.getDescription());
        assertTrue(mgr.getSupportedFirmware(ArgoDeviceType.ARIES, ArgoDeviceGeneration.GEN_2).isEmpty());

        // the identity is stored in the ciphered preferences: a later start loads the same one (the
        // singleton may come from an earlier test's application, so two fresh starts are compared)
        final ArgoSdkMgr started = new DefaultArgoSdkMgrFactory().create(new ArgoSdkConfig.Builder(app).build());
        final ArgoSdkMgr restarted = new DefaultArgoSdkMgrFactory().create(new ArgoSdkConfig.Builder(app).build());
        // Equal id bytes and key bytes show that the second start loaded the stored identity
        // rather than making another.
        assertArrayEquals(started.getSelfUserId().getUuidData(), restarted.getSelfUserId().getUuidData());
        assertArrayEquals(started.getSelfUserPublicKey().getAsByteArr(), restarted.getSelfUserPublicKey().getAsByteArr());
    }
}
