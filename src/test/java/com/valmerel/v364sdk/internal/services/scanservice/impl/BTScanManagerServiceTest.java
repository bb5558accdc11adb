/*
 * Drives the scan manager's result callback directly with hand-built advertisements and checks
 * what reaches the legacy-device listener. The Bluetooth adapter is a proxy that does nothing,
 * answering false to boolean calls and null to the rest, so no radio scan runs. Results are built
 * from hex advertisement bytes, a fixed public address, a chosen RSSI and timestamp 1234. A last
 * case checks that a scan task stopped before it is submitted finishes without waiting.
 */
package com.valmerel.v364sdk.internal.services.scanservice.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;
import com.valmerel.v364sdk.internal.services.scanservice.task.ScanTask;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IScanBTManagerEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class BTScanManagerServiceTest {

    /**
     * Flags; complete list of 16-bit service UUIDs {0x180A}; service data of 0x180A
     * {01 11 02 00}; complete local name "LOCK1".
     */
    private static final String LOCK_ADV = "02 01 06 03 03 0A 18 07 16 0A 18 01 11 02 00 06 09 4C 4F 43 4B 31";

    /**
     * Filled only by onLegacyDeviceFound; the other listener callbacks discard their events.
     */
    private final List<ILegacyScanInfo> found = new ArrayList<>();
    private IBtleAdapter adapter;
    private BTScanManagerService service;

    @Before
    public void setUp() throws Exception {
        // the scan runs nowhere: only its callbacks are driven by the test
        adapter = (IBtleAdapter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IBtleAdapter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // An instance initializer in an anonymous subclass puts the proxy into the inherited
        // iBtleAdapter field before any test uses the service.
        service = new BTScanManagerService() {
            {
                iBtleAdapter = adapter;
            }
        };
        service.setScanBTManagerEvent(new IScanBTManagerEvent() {
            public void onScanStarted() { }
            public void onScanStopped() { }
            public void onLockFound(ILockScanInfo lock, IMobileCredentialScanInfo mobileCredential) { }
            public void onF9000Found(IKeyScanInfo keyScanInfo) { }
            public void onLegacyDeviceFound(ILegacyScanInfo legacyScanInfo) {
                found.add(legacyScanInfo);
            }
        });
        // Every test starts with a legacy scan started on the proxy adapter, so results fed
        // afterwards go to onLegacyDeviceFound.
        service.startLegacyScan();
    }

    /**
     * Every result has the same address, so tests tell results apart by RSSI or advertisement
     * only.
     */
    private BtleDeviceScanResult scanResult(String adv, int rssi) {
        return new BtleDeviceScanResult(
                new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, BtDeviceAddress.fromString("A0:B1:C2:D3:E4:F5")),
                rssi,
                new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider()).createAdvData(UBytes.createFromHexString(adv)),
                1234L);
    }

    @Test
    public void legacyAdvertisementIsReportedWithServiceUuidsAndServiceData() {
        service.onBtDeviceFound(adapter, scanResult(LOCK_ADV, -60));

        assertEquals(1, found.size());
        ILegacyScanInfo info = found.get(0);
        assertArrayEquals(new int[]{0x180A}, info.getServiceUuid16Arr());
        assertArrayEquals(new byte[]{0x01, 0x11, 0x02, 0x00}, info.getServiceDataUuid16Arr());
        assertEquals("LOCK1", info.getDeviceName());
        // The address comes back without separators; upper-casing makes the check ignore hex
        // letter case.
        assertEquals("A0B1C2D3E4F5", info.getDeviceAddressAsString().toUpperCase());
        assertEquals(-60, info.getRssi());
        assertEquals(1234L, info.getTimestampMs());
    }

    @Test
    public void missingServiceDataIsNullAndWeakAdvertisementsAreDropped() {
        // The first seven bytes of LOCK_ADV: flags and the UUID list, with no service data or
        // name.
        service.onBtDeviceFound(adapter, scanResult("02 01 06 03 03 0A 18", -60));
        assertEquals(1, found.size());
        assertNull(found.get(0).getServiceDataUuid16Arr());
        assertArrayEquals(new int[]{0x180A}, found.get(0).getServiceUuid16Arr());

        // The threshold is inclusive: -71 is below it and dropped, -70 equals it and is reported,
        // raising the count from 1 to 2.
        service.setRssiFilter(-70);
        service.onBtDeviceFound(adapter, scanResult(LOCK_ADV, -71));
        service.onBtDeviceFound(adapter, scanResult(LOCK_ADV, -70));
        assertEquals(2, found.size());
        assertEquals(-70, found.get(1).getRssi());
    }

    @Test
    public void scanTaskStoppedBeforeItRunsEndsAtOnce() throws Exception {
        // Stopped before it is submitted, so run must then return promptly.
        ScanTask task = new ScanTask(adapter, null, false);
        task.stopTask();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get throws TimeoutException if the task has not finished within two seconds, failing
            // the test.
            executor.submit(task).get(2, TimeUnit.SECONDS);
        } finally {
            // Interrupts the worker if the task is still running after a timeout, so it does not
            // outlive the test.
            executor.shutdownNow();
        }
    }
}
