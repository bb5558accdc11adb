/*
 * Plain stand-in for a Vega (V364) lock, the device that the V364 SDK opens, on Robolectric's
 * Bluetooth shadows of the phone's radio. Once made it advertises as the V364 scan expects (its
 * gate UID as name, V364 service data) and answers a GATT connection with the SLIP service of
 * BtleSlipGattConfiguration.DEFAULT (frames written on RX, answers notified on TX). The SLIP frames
 * carry CSL frames: the lock is the CSL server, with its own secp224r1 key, and inside the session
 * it answers CSR frames of the mobile credential class. OPEN checks the key data the phone presents
 * with its mobile UID and random value against the key the plant installed in the lock, opens when
 * they agree, logs the attempt and answers [error code, battery status, undelivered access logs];
 * ACK marks those logs delivered. Other commands are refused. It speaks with the project's own
 * codecs.
 */
package it.caltatix.stubs.v364;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleManager;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.CsrMobileCredClassConstants;
import com.valmerel.io.csr.core.cmd.core.CsrCoreClassConstants;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrResponseFrameFactory;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd.LockCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec.LockRequestCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.BatteryStatus;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.ErrorCode;

import it.caltatix.stubs.ble.CslGattServerLink;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.robolectric.util.ReflectionHelpers;

public class VegaLockStandIn implements Closeable {

    /** 2000-01-01 00:00:00 UTC, where the lock's clock starts, in milliseconds since the Unix epoch. */
    private static final long LOCK_EPOCH_MS = 946684800000L;
    /** Operation code of an open in the lock's access log. */
    private static final int LOG_OPERATION_OPEN = 1;
    private static final int RSSI = -60;

    private final V364WebServiceStandIn.Gate gate;
    private final byte[] key;
    private final BluetoothDevice device;
    private final BluetoothLeScanner scanner;
    private final ScanResult scanResult;
    private final DefaultCsl2EcdhAesCoreFactory cslCore;
    private final ICsrFrameCodec csrCodec = new DefaultCsrFrameCodecFactory().createFrameCodec();
    private final DefaultCsrResponseFrameFactory csrResponses = new DefaultCsrResponseFrameFactory();
    /** Access log records [time, gate id, operation, result, credential id, copy] not yet acknowledged. */
    private final List<int[]> undeliveredLogs = new ArrayList<>();
    private final List<String> openings = new ArrayList<>();

    /**
     * Installs the lock of the gate, holding key, in the phone's radio range: it advertises from now
     * on and takes GATT connections to the gate's address.
     */
    public VegaLockStandIn(BluetoothAdapter radio, V364WebServiceStandIn.Gate gate, byte[] key) throws Exception {
        this.gate = gate;
        this.key = key.clone();
        this.cslCore = new DefaultCsl2EcdhAesCoreFactory(
                Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(KeyUtils.createRandomEcSecp224r1KeyPair()),
                Csl2FactoryCryptoUtils.createDefaultKd56cSettings());
        device = radio.getRemoteDevice(gate.getMacAddress());
        scanner = radio.getBluetoothLeScanner();
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), RSSI, SystemClock.elapsedRealtimeNanos());
        shadowOf(device).setGattConnectionInterceptor(gatt -> new Connection(gatt).connect(gate.getMacAddress()));
        shadowOf(scanner).addScanResult(scanResult);
    }

    /**
     * Takes the lock out of radio range: it no longer advertises nor takes connections. The
     * driver keeps its radio across tests, so a lock left installed would be found by later scans.
     */
    @Override
    public void close() {
        Set<ScanResult> scanResults = ReflectionHelpers.getField(shadowOf(scanner), "scanResults");
        scanResults.remove(scanResult);
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    /**
     * The phone's radio as the app's Bluetooth driver uses it (the driver keeps the first one it was
     * made with).
     */
    public static BluetoothAdapter phoneRadio(Context context) throws BtleDriverException {
        return ((IAndroidBtleManager) BtleDriverAndroid.getInstance(context).getBtManager())
                .getDefaultAdapter().getAndroidBtAdapter();
    }

    /**
     * The mobile UIDs (hex) the lock opened for, oldest first.
     */
    public synchronized List<String> getOpenings() {
        return new ArrayList<>(openings);
    }

    /**
     * Flags (LE general discoverable, no BR/EDR), service data of the Device Information service
     * 0x180A that the V364 scan reads (byte 1: advertising version of an initialized lock; byte 2:
     * state idle) and the gate UID as complete local name.
     */
    private byte[] advertisement() {
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adStructure(adv, 0x01, new byte[]{0x06});
        adStructure(adv, 0x16, new byte[]{0x0A, 0x18, 0x00, 0x11, 0x00});
        adStructure(adv, 0x09, gate.getUid().getBytes(StandardCharsets.US_ASCII));
        return adv.toByteArray();
    }

    private static void adStructure(ByteArrayOutputStream adv, int type, byte[] data) {
        adv.write(data.length + 1);
        adv.write(type);
        adv.write(data, 0, data.length);
    }

    /**
     * Answers a CSR request frame of the mobile credential class.
     */
    private synchronized CsrFrame answerCsr(CsrFrame request) throws Exception {
        CsrHeader header = request.getHeader();
        if (header.isResponse() || header.getClassId().getValue() != CsrMobileCredClassConstants.CLASS_ID.getValue()) {
            return csrResponses.createCommandErrorResponse(header, CsrCoreClassConstants.EC_UNSUP_CLASS);
        }
        int command = header.getCmdId().getValue();
        if (command == LockCommand.OPEN.getValue()) {
            return csrResponses.createResponse(header, UBytes.createUnsafe(open(request.getPayloadData().toArray())));
        }
        if (command == LockCommand.ACK.getValue()) {
            undeliveredLogs.clear();
            return csrResponses.createResponse(header);
        }
        return csrResponses.createCommandErrorResponse(header, CsrCoreClassConstants.EC_UNSUP_CMD);
    }

    /**
     * Opens when the key data was made with this lock's key for the mobile UID and random value
     * presented with it, and answers with the result and the access logs not yet delivered.
     */
    private byte[] open(byte[] payload) throws Exception {
        LockRequest request = new LockRequestCodec().decode(payload);
        byte[] mobileUid = request.getMobileUID().getIdBytes();
        byte[] keyData = request.getCredential() == null ? new byte[0] : request.getCredential().getIdBytes();
        int credentialId = keyData.length >= 2 ? ByteBuffer.wrap(keyData).getShort() & 0xFFFF : 0;
        byte[] expected = V364WebServiceStandIn.keyData(key, gate.getId(), credentialId, mobileUid,
                request.getRandomValue().getRndValueBytes());
        ErrorCode result = MessageDigest.isEqual(expected, keyData) ? ErrorCode.SUCCESS : ErrorCode.INVALIDCREDENTIAL;
        if (result == ErrorCode.SUCCESS) {
            openings.add(request.getMobileUID().getId());
        }
        int now = (int) ((System.currentTimeMillis() - LOCK_EPOCH_MS) / 1000);
        undeliveredLogs.add(new int[]{now, gate.getId(), LOG_OPERATION_OPEN, result.getValue(), credentialId, 0});

        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        packer.packArrayHeader(3);
        packer.packInt(result.getValue());
        packer.packInt(BatteryStatus.BATTERY_OK.getValue());
        packer.packArrayHeader(undeliveredLogs.size());
        for (int[] log : undeliveredLogs) {
            packer.packArrayHeader(log.length);
            for (int value : log) {
                packer.packInt(value);
            }
        }
        packer.close();
        return packer.toByteArray();
    }

    /**
     * One GATT connection of the phone: CSR frames of the mobile credential class in the CSL session.
     */
    private final class Connection extends CslGattServerLink {

        Connection(BluetoothGatt gatt) {
            super(gatt, cslCore);
        }

        @Override
        protected UBytes answerData(UBytes request) throws Exception {
            return UBytes.createUnsafe(csrCodec.encode(answerCsr(csrCodec.decode(request.toArray()))));
        }
    }
}
