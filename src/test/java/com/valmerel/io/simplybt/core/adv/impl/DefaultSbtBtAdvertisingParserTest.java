/*
 * Checks that the advertising parser reads device type, state, protocol info and extended state
 * from a list of 16-bit service UUIDs. It also checks that the parser returns null when the list
 * has no marker, names no known type, or ends too early. uuid16List turns a raw advertising
 * structure into that list, so the tests give the bytes as they appear over the air.
 */
package com.valmerel.io.simplybt.core.adv.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

import org.junit.Test;

public class DefaultSbtBtAdvertisingParserTest {

    /**
     * Holds no per-test state; every call takes the whole UUID list.
     */
    private final ISbtBtAdvertisingParser parser = new DefaultSbtBtAdvertisingParser();

    /**
     * The 16-bit service UUIDs of an advertisement, read little-endian from its "complete list of
     * 16-bit service UUIDs" structure (length, type 0x03, UUIDs).
     */
    private static int[] uuid16List(final byte[] adStructure) {
        // Skips the length byte and the type byte; each pair of bytes after them becomes one
        // entry, so the 14-byte structure in the first test gives (14 - 2) / 2 = 6 UUIDs. An odd
        // trailing byte would be dropped.
        final int[] list = new int[(adStructure.length - 2) / 2];
        for (int i = 0; i < list.length; i++) {
            // Puts the low byte first, so 0x0A, 0x18 becomes 0x180A; the 0xFF mask keeps bytes
            // such as 0xF0 from sign-extending into negative ints.
            list[i] = (adStructure[2 + 2 * i] & 0xFF) | ((adStructure[3 + 2 * i] & 0xFF) << 8);
        }
        return list;
    }

    @Test
    public void readsDeviceTypeStateAndBatteryFromTheValuesAfterTheMarker() {
        // a foreign service first, then the marker with the device type (X1R EVO), the legacy
        // state, the protocol info (TLV, GEN_2), the state (master, VIP, battery low, door
        // closed) and the extended state (unread log events in slot 2)
        final int[] list = uuid16List(new byte[] {13, 0x03,
                0x0A, 0x18, 0x01, (byte) 0xF0, 0x41, (byte) 0xF0, 0x22, (byte) 0xF1,
                (byte) 0xE1, (byte) 0xE8, 0x04, (byte) 0xF3});

        // The leading 0x180A is a foreign UUID; the parser finds the device type after the marker
        // regardless of what comes first.
        assertEquals(ESbtDeviceType.X1R_EVO, parser.parseDeviceType(list));

        final SbtDeviceSystemState state = parser.parseDeviceState(list);
        assertEquals(SbtDeviceOperationalMode.MASTER, state.getOperationalMode());
        assertEquals(SbtDeviceBatteryLevel.LEVEL_LOW, state.getBatteryLevel());
        assertTrue(state.getOpenModesState().isVipMode());
        assertFalse(state.getOpenModesState().isPassageModeNormal());
        assertTrue(state.isDoorStatusClosed());
        assertFalse(state.isInvitationPending());

        final SbtDeviceProtocolInfo protocolInfo = parser.parseProtocolInfo(list);
        assertTrue(protocolInfo.isTlvSupported());
        assertEquals(SbtDeviceGeneration.GEN_2, protocolInfo.getDeviceGeneration());

        final SbtDeviceSystemStateExt stateExt = parser.parseDeviceStateExt(list);
        // Slot 2 is pending and slot 0 is not, so each slot is read on its own and not from a
        // single shared flag.
        assertTrue(stateExt.isLogUnreadEventPending(new SbtLogNotifSlotIdx(2)));
        assertFalse(stateExt.isLogUnreadEventPending(new SbtLogNotifSlotIdx(0)));

        // the legacy state 0xF041 is a master device without battery information
        final SbtDeviceSystemState legacyState = parser.parseLegacyDeviceState(list);
        assertEquals(SbtDeviceOperationalMode.MASTER, legacyState.getOperationalMode());
        assertEquals(SbtDeviceBatteryLevel.NOT_AVAILABLE, legacyState.getBatteryLevel());
    }

    @Test
    public void rejectsAnUnknownDeviceTypeAndForeignOrShortLists() {
        // 0xF003 carries the marker but names no device type
        assertNull(parser.parseDeviceType(new int[] {0xF003, 0xF040}));
        // no marker at all
        assertNull(parser.parseDeviceType(new int[] {0x180A, 0x1800}));
        // a state value without its fixed high nibble, and a list that ends before the state
        assertNull(parser.parseDeviceState(new int[] {0xF000, 0xF040, 0xF102, 0x00C0}));
        // A short list gives null, not an exception, so callers must check the result before using
        // it.
        assertNull(parser.parseDeviceState(new int[] {0xF000, 0xF040, 0xF102}));
    }
}
