/*
 * Part of the lock stand-ins (a device cannot run here): one GATT connection of the phone to a lock
 * on Robolectric's Bluetooth shadows. It serves the SLIP GATT service of
 * BtleSlipGattConfiguration.DEFAULT, reassembles the SLIP stream the phone writes to RX, plays the
 * server side of CSL on it with the project's own csl classes (session request, handshake with the
 * lock's key, ciphered data frames, session end; without a session, an error frame) and notifies
 * the answers on TX in blocks of at most ATT MTU - 3 bytes. The lock's own protocol answers the
 * data of the session (answerData).
 */
package it.caltatix.stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleCoreConstants;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;

import java.util.Arrays;

import org.robolectric.shadows.ShadowBluetoothGatt;

public abstract class CslGattServerLink extends BluetoothGattCallback {

    private final BluetoothGatt gatt;
    private final BluetoothGattCallback phone;
    private final BluetoothGattCharacteristic tx;
    private final DefaultSlipInputDataProcessor slipInput = new DefaultSlipInputDataProcessor();
    private final ICslCoreCryptoContext crypto;
    private final ICslCipheredFrameCodec wire;
    private int attMtu = BtleCoreConstants.DEFAULT_ATT_MTU;
    private int nextSessionId = 1;
    private ICslCryptoSessionFactory sessionFactory;
    private ICslCryptoSessionHandshakeHandler handshake;
    private ICslCryptoSession session;

    /**
     * Serves the SLIP service on the connection the phone opens; {@link #connect(String)} then
     * answers it.
     *
     * @param cslCore the lock's CSL core, holding its key
     */
    protected CslGattServerLink(BluetoothGatt gatt, DefaultCsl2EcdhAesCoreFactory cslCore) {
        this.gatt = gatt;
        try {
            crypto = cslCore.createCoreCryptoContext();
            wire = cslCore.createCoreIoContext().getCipheredFrameCodec();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BtleSlipGattConfiguration slip = BtleSlipGattConfiguration.DEFAULT;
        BluetoothGattService service = new BluetoothGattService(slip.getServiceUuid().getUuid128(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(slip.getChUuidRx(), BluetoothGattCharacteristic.PROPERTY_WRITE));
        tx = characteristic(slip.getChUuidTx(), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(tx);
        service.addCharacteristic(characteristic(slip.getChUuidOobRx(), BluetoothGattCharacteristic.PROPERTY_WRITE));
        BluetoothGattCharacteristic oobTx = characteristic(slip.getChUuidOobTx(), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(oobTx);

        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(tx);
        shadowGatt.allowCharacteristicNotification(oobTx);
        phone = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(this);
    }

    /**
     * Accepts the phone's connection, once the lock's state for it is in place.
     */
    public final void connect(String address) {
        shadowOf(gatt).notifyConnection(address);
    }

    /**
     * @return the lock's answer to one request of its protocol, sent in the CSL session
     */
    protected abstract UBytes answerData(UBytes request) throws Exception;

    private static BluetoothGattCharacteristic characteristic(BtUuid uuid, int property) {
        boolean notify = property == BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid.getUuid128(), property,
                notify ? 0 : BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notify) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(BtleCoreConstants.GATT_CCCD_UUID.getUuid128(),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        attMtu = mtu;
        phone.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        phone.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] block = characteristic.getValue();
        phone.onCharacteristicWrite(gatt, characteristic, status);
        if (!characteristic.getUuid().equals(BtleSlipGattConfiguration.DEFAULT.getChUuidRx().getUuid128())) {
            return;
        }
        for (byte b : block) {
            UBytes frame = slipInput.process(b);
            if (frame != null) {
                byte[] answer = new DefaultSlipOutputDataProcessor().encode(answerCsl(frame).toArray());
                for (int from = 0; from < answer.length; from += attMtu - 3) {
                    // Each answer block is notified to the phone at once, on the thread that wrote
                    // RX, whether or not the phone has turned notifications on through the TX
                    // descriptor. A real GATT server notifies only after the client writes that
                    // descriptor, and Android hands notifications to the callback asynchronously.
                    phone.onCharacteristicChanged(gatt, tx,
                            Arrays.copyOfRange(answer, from, Math.min(answer.length, from + attMtu - 3)));
                }
            }
        }
    }

    private UBytes answerCsl(UBytes data) {
        try {
            CslCipheredFrame request = wire.decode(data);
            CslFrameHeader header = request.getHeader().getFrameHeader();
            ICslFrameCodec baseCodec = crypto.getBaseCryptoSession().getFrameCodec();
            switch (header.getType()) {
                case SESSION_REQUEST: {
                    CslCryptoSessionRequest sessionRequest = crypto.getCryptoSessionRequestCodec().decode(
                            baseCodec.decode(request).getPayload().getRawData());
                    sessionFactory = crypto.getCryptoSessionMgmt().getCryptoSessionFactory(sessionRequest.getCryptoSystemID());
                    handshake = sessionFactory.createHandshakeHandler();
                    session = null;
                    CslCryptoSessionHandshakeStep step = handshake.initServerMode(new CslSessionID(nextSessionId++), sessionRequest);
                    return frame(baseCodec, ECslFrameType.SESSION_HANDSHAKE, step.getSessionId(),
                            new CslTaNumber(step.getStepIndex()), step.getData());
                }
                case SESSION_HANDSHAKE: {
                    CslCryptoSessionHandshakeStep step = handshake.processHandshakeData(
                            CslCryptoSessionHandshakeStep.createWithShsFrame(baseCodec.decode(request)));
                    session = sessionFactory.createSession(handshake.createHandshakeResult());
                    return frame(baseCodec, ECslFrameType.SESSION_HANDSHAKE, step.getSessionId(),
                            new CslTaNumber(step.getStepIndex()), step.getData());
                }
                case DATA:
                    if (session != null) {
                        UBytes answer = answerData(session.getFrameCodec().decode(request).getPayload().getRawData());
                        return frame(session.getFrameCodec(), ECslFrameType.DATA, header.getSessionId(), header.getTaNumber(), answer);
                    }
                    break;
                default:
                    if (session != null) {
                        ICslFrameCodec codec = session.getFrameCodec();
                        session = null;
                        return frame(codec, ECslFrameType.SESSION_FIN, header.getSessionId(), header.getTaNumber(), UBytes.EMPTY);
                    }
            }
            UBytes errorCode = UBytes.create(new byte[]{(byte) CslErrorConstants.EC_SESSION_ERROR.getValue()});
            return frame(baseCodec, ECslFrameType.ERROR, header.getSessionId(), header.getTaNumber(), errorCode);
        } catch (Exception e) {
            // Here a frame the core cannot decode or encode throws into the phone's write call
            // instead of reaching the phone as an answer.
            throw new IllegalStateException("the lock stand-in cannot answer this frame", e);
        }
    }

    private UBytes frame(ICslFrameCodec codec, ECslFrameType type, CslSessionID sessionId, CslTaNumber taNumber,
                         UBytes payload) throws Exception {
        CslFrameHeader header = new CslFrameHeader(true, type, sessionId, taNumber);
        return UBytes.createUnsafe(wire.encode(codec.encode(new CslFrame(header, new CslFramePayload(payload)))));
    }
}
