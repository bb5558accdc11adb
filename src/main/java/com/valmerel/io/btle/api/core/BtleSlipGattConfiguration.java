/*
 * Names the GATT layout of a SLIP link with five UUIDs: the service and its RX, TX, OOB RX and OOB
 * TX characteristics. DEFAULT holds the standard layout. Instances are immutable and all five
 * UUIDs are required.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * GATT layout of a SLIP link: one service with four characteristics. RX and TX are named from the
 * peripheral's (server's) side: the central writes the SLIP stream to RX and the peripheral
 * notifies its SLIP stream on TX. OOB RX and OOB TX carry out-of-band data the same ways, each
 * write or notification being one whole packet.
 */
public class BtleSlipGattConfiguration extends AbstractSimplePojo {

    /**
     * The service uses a full 128-bit UUID, so isUuid16 is false for it.
     */
    public static final BtUuid DEFAULT_SERVICE_UUID = BtUuid.fromString("00001000-d102-11e1-9b23-00025b00a6a6");
    /**
     * The characteristic defaults are the 16-bit values 1..4 on the Bluetooth base UUID; for
     * example 1 expands to 00000001-0000-1000-8000-00805f9b34fb.
     */
    public static final BtUuid DEFAULT_CH_UUID_RX = BtUuid.fromUuid16Value(1);
    public static final BtUuid DEFAULT_CH_UUID_TX = BtUuid.fromUuid16Value(2);
    public static final BtUuid DEFAULT_CH_UUID_OOB_RX = BtUuid.fromUuid16Value(3);
    public static final BtUuid DEFAULT_CH_UUID_OOB_TX = BtUuid.fromUuid16Value(4);

    /**
     * Must stay below the UUID constants, which it reads.
     */
    public static final BtleSlipGattConfiguration DEFAULT = new BtleSlipGattConfiguration(
            DEFAULT_SERVICE_UUID, DEFAULT_CH_UUID_RX, DEFAULT_CH_UUID_TX, DEFAULT_CH_UUID_OOB_RX, DEFAULT_CH_UUID_OOB_TX);

    private final BtUuid serviceUuid;
    private final BtUuid chUuidRx;
    private final BtUuid chUuidTx;
    private final BtUuid chUuidOobRx;
    private final BtUuid chUuidOobTx;

    /**
     * Any null UUID raises IllegalArgumentException, so the getters never return null.
     */
    public BtleSlipGattConfiguration(final BtUuid serviceUuid, final BtUuid chUuidRx, final BtUuid chUuidTx,
                                     final BtUuid chUuidOobRx, final BtUuid chUuidOobTx) throws IllegalArgumentException {
        ArgUtils.assertNotNull(serviceUuid);
        ArgUtils.assertNotNull(chUuidRx);
        ArgUtils.assertNotNull(chUuidTx);
        ArgUtils.assertNotNull(chUuidOobRx);
        ArgUtils.assertNotNull(chUuidOobTx);

        this.serviceUuid = serviceUuid;
        this.chUuidRx = chUuidRx;
        this.chUuidTx = chUuidTx;
        this.chUuidOobRx = chUuidOobRx;
        this.chUuidOobTx = chUuidOobTx;
    }

    public BtUuid getServiceUuid() {
        return serviceUuid;
    }

    public BtUuid getChUuidRx() {
        return chUuidRx;
    }

    public BtUuid getChUuidTx() {
        return chUuidTx;
    }

    public BtUuid getChUuidOobRx() {
        return chUuidOobRx;
    }

    public BtUuid getChUuidOobTx() {
        return chUuidOobTx;
    }
}
