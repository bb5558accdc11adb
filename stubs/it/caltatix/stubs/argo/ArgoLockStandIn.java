/*
 * Stand-in for an Argo lock, a device that cannot be had here. It drives Robolectric's Bluetooth
 * shadows: it advertises as an Argo lock (ShadowBluetoothLeScanner.addScanResult) and answers a
 * GATT connection on the SLIP service (ShadowBluetoothGatt), where it speaks SLIP, the server side
 * of CSL with its own secp224r1 key and, through ArgoLockSbtServer, SimplyBT, all with the
 * project's own codecs. It keeps its users and counts its opens across connections.
 */
package it.caltatix.stubs.argo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import it.caltatix.stubs.ble.CslGattServerLink;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class ArgoLockStandIn {

    /** The Argo SDK's scanner takes only public addresses with this prefix for its locks. */
    public static final String ADDRESS_PREFIX = "00:15:42:";

    private static final int RSSI = -58;

    /** Legacy state word (offset 1 of the advertised list): normal operation, no open mode. */
    private static final int LEGACY_STATE_NORMAL = 0xF040;

    private final String name;
    private final String address;
    private final SbtOemLoginPwd password;
    private final DefaultCsl2EcdhAesCoreFactory cslCore;
    private final Map<SbtUserId, SbtUser> users = new LinkedHashMap<>();
    private int openCount;

    /**
     * An Aries lock advertising name (its serial number), at address (ADDRESS_PREFIX and three
     * more bytes), whose OEM password is password.
     */
    public ArgoLockStandIn(String name, String address, String password) throws GeneralSecurityException, CslCryptoException {
        this.name = name;
        this.address = address;
        this.password = new SbtOemLoginPwd(UBytes.createUnsafe(password.getBytes(StandardCharsets.UTF_8)));
        this.cslCore = new DefaultCsl2EcdhAesCoreFactory(
                Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(KeyUtils.createRandomEcSecp224r1KeyPair()),
                Csl2FactoryCryptoUtils.createDefaultKd56cSettings());
    }

    /**
     * The phone's Bluetooth adapter as the btle driver holds it: the driver is a JVM-wide singleton
     * that keeps the first context it was given, whose adapter may not be the current test's.
     */
    public static BluetoothAdapter phoneAdapter(Context context) throws Exception {
        return ((IAndroidBtleAdapter) BtleDriverAndroid.getInstance(context).getBtManager().getDefaultAdapter())
                .getAndroidBtAdapter();
    }

    /**
     * Brings the lock in range of the phone, whose Bluetooth must be on: its advertisement is
     * queued for the next scan (Robolectric delivers only results added before a scan starts) and
     * its GATT server answers each connection to its address.
     */
    public void install(Context context) throws Exception {
        BluetoothAdapter adapter = phoneAdapter(context);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), RSSI, System.nanoTime()));
        shadowOf(device).setGattConnectionInterceptor(gatt -> new Link(gatt).connect(address));
    }

    public String getAddress() {
        return address;
    }

    /** How many times the lock opened. */
    public synchronized int getOpenCount() {
        return openCount;
    }

    /** The users in its list. */
    public synchronized List<SbtUser> getUsers() {
        return new ArrayList<>(users.values());
    }

    synchronized boolean isPassword(SbtOemLoginPwd candidate) {
        return password.equals(candidate);
    }

    synchronized void open() {
        openCount++;
    }

    synchronized void storeUser(SbtUser user) {
        users.put(user.getId(), user);
    }

    synchronized void eraseUser(SbtUserId id) {
        users.remove(id);
    }

    ESbtDeviceType getDeviceType() {
        return ESbtDeviceType.ARIES;
    }

    SbtDeviceProtocolInfo getProtocolInfo() {
        return new SbtDeviceProtocolInfo.Builder().setCslSupported(true).setTlvSupported(true)
                .setTlvLoginSupported(true).setDeviceGeneration(SbtDeviceGeneration.GEN_2).build();
    }

    SbtDeviceSystemState getSystemState(boolean masterMode) {
        return new SbtDeviceSystemState.Builder()
                .setOperationalMode(masterMode ? SbtDeviceOperationalMode.MASTER : SbtDeviceOperationalMode.NORMAL)
                .setOpenModesState(SbtDeviceOpenModesState.NORMAL)
                .setBatteryLevel(SbtDeviceBatteryLevel.LEVEL_OK)
                .setDoorStatusClosed(true)
                .build();
    }

    /**
     * Flags, the 16-bit service UUID list that carries the lock's data (device type, legacy state,
     * protocol info, system state) and the complete local name.
     */
    private byte[] advertisement() throws CodecException {
        IBtleAdvDataCodecProvider codecs = new DefaultBtleAdvDataCodecProvider();
        int[] lockData = {
                new SbtDeviceTypeCodec().encode(getDeviceType()),
                LEGACY_STATE_NORMAL,
                new SbtDeviceProtocolInfoCodec().encode(getProtocolInfo()),
                new SbtDeviceSystemStateCodec().encode(getSystemState(false))};
        BtleAdvFlags flags = new BtleAdvFlags((1 << BtleAdvFlags.FLAG_INDEX_LE_GENERAL_DISCOVERABLE)
                | (1 << BtleAdvFlags.FLAG_INDEX_BR_EDR_NOT_SUPPORTED));
        return codecs.getAdvEntryCodec().encode(new BtleAdvEntry[]{
                new BtleAdvEntry(0x01, UBytes.createUnsafe(codecs.getAdvFlagsCodec().encode(flags))),
                new BtleAdvEntry(0x03, UBytes.createUnsafe(codecs.getServiceUuid16ValuesCodec().encode(lockData))),
                new BtleAdvEntry(0x09, UBytes.createUnsafe(name.getBytes(StandardCharsets.UTF_8)))});
    }

    /**
     * One GATT connection: the SimplyBT commands of the CSL session, answered by a server of its own.
     */
    private final class Link extends CslGattServerLink {

        private final ArgoLockSbtServer sbtServer = new ArgoLockSbtServer(ArgoLockStandIn.this);

        Link(BluetoothGatt gatt) {
            super(gatt, cslCore);
        }

        @Override
        protected UBytes answerData(UBytes request) throws Exception {
            return sbtServer.answer(request);
        }
    }
}
