/*
 * Feeds raw advertising bytes through DefaultBtleAdvDataFactory and checks the decoded record. It
 * reads flags, manufacturer data, service data, the UUID16 list and the name from well-formed
 * input. It also shows that structure-level faults and entry-level faults differ: a length overrun
 * makes the whole record invalid, while a bad entry only leaves its accessor null and raises the
 * parse error flag. The last test round-trips ISEO service data through the factory's utilities,
 * including a checksum failure.
 */
package com.valmerel.io.btle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.core.BtCompanyId;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

import org.junit.Test;

/**
 * Advertising data decoded as the driver does it for every scan result.
 */
public class BtleAdvDataTest {

    /**
     * One factory serves every test; the adv helper turns a spaced hex string into its decoded
     * record.
     */
    private final IBtleAdvDataFactory factory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());

    private IBtleAdvData adv(final String hex) {
        return factory.createAdvData(UBytes.createFromHexString(hex));
    }

    @Test
    public void decodesFlagsManufacturerDataServiceDataUuidListAndName() {
        final IBtleAdvData adv = adv(
                "02 01 06"                 // flags: LE general discoverable, BR/EDR not supported
                + " 05 FF 4C 00 AA BB"     // manufacturer data, company 0x004C
                + " 05 16 0A 18 F0 03"     // service data, UUID16 0x180A
                + " 05 03 59 FE 0A 18"     // complete UUID16 list
                + " 04 09 4C 63 6B"        // complete local name "Lck"
                + " 00 00 00");            // padding as Android delivers it

        assertTrue(adv.isValid());
        assertEquals(0x06, adv.getAdvFlags().getValue());
        // The flags value 0x06 has bits 1 and 2 set, so isFlagSet takes a bit index: bit 1 reports
        // true and bit 0 false.
        assertTrue(adv.getAdvFlags().isFlagSet(1));
        assertFalse(adv.getAdvFlags().isFlagSet(0));

        final IKeyValuePair<BtCompanyId, UBytes> msd = adv.getManufacturerSpecificData();
        assertEquals(0x004C, msd.getKey().getValue());
        assertEquals(UBytes.createFromHexString("AA BB"), msd.getValue());

        final IKeyValuePair<BtUuid, UBytes> serviceData = adv.getServiceDataUuid16();
        assertEquals(BtUuid.fromUuid16Value(0x180A), serviceData.getKey());
        // The 16-bit value 0x180A expands into the full 128-bit Bluetooth base UUID and appears in
        // its first group.
        assertEquals("0000180a-0000-1000-8000-00805f9b34fb", serviceData.getKey().toString());
        assertEquals(UBytes.createFromHexString("F0 03"), serviceData.getValue());

        // List entries arrive little-endian: 59 FE reads as 0xFE59 and 0A 18 as 0x180A, and both
        // keep their advertised order.
        assertArrayEquals(new int[]{0xFE59, 0x180A}, adv.getServiceUuid16ValueArr());
        assertEquals(BtUuid.fromUuid16Value(0xFE59), adv.getServiceUuid16Arr()[0]);
        assertEquals("Lck", adv.getDeviceName());
        // The trailing zero bytes stop parsing without being counted as an error.
        assertFalse(adv.hasParseError());
    }

    @Test
    public void rejectsMalformedStructuresAndEntries() {
        // the second structure claims 5 bytes where 2 are left
        final IBtleAdvData truncated = adv("02 01 06 05 FF 4C");
        // The flags structure before the overrun is dropped too, so getAdvFlags returns null and a
        // single bad length discards the whole record.
        assertFalse(truncated.isValid());
        assertTrue(truncated.hasParseError());
        assertNull(truncated.getAdvFlags());

        // well-formed structures whose contents are too short or odd-sized
        final IBtleAdvData badEntries = adv("02 FF 4C 02 16 0A 04 03 59 FE 0A");
        assertTrue(badEntries.isValid());
        assertNull(badEntries.getManufacturerSpecificData());
        assertNull(badEntries.getServiceDataUuid16());
        assertNull(badEntries.getServiceUuid16ValueArr());
        // Entry failures still set the parse error flag, even though isValid stays true.
        assertTrue(badEntries.hasParseError());
    }

    @Test
    public void iseoServiceDataRoundTripsAndRejectsBadChecksum() {
        final IBtleIseoAdvServiceDataUtils utils = factory.getIseoAdvServiceDataUtils();
        final BtleIseoAdvServiceData gateway = new BtleIseoAdvServiceData.Builder()
                .setAdvVersion(1).setDeviceId(0x1000).setSystemId(1).setDeviceFlags(0x0102).setSystemFlags(0x0304).build();

        // Only the value of the returned entry is used here, placed after the 0x180A UUID that the
        // adv string spells out by hand.
        final IKeyValuePair<BtUuid, UBytes> entry = utils.createAdvEntry(gateway);
        // service data structure: length, type 0x16, UUID16 0x180A (little-endian), 10 data bytes
        final IBtleAdvData adv = adv("0D 16 0A 18 " + toHex(entry.getValue()));

        // The structure length 0D is 1 + 2 + 10, so the payload must be exactly ten bytes for the
        // record to parse. safeParseAdvEntry takes the whole decoded record, and equality with the
        // built object shows that every field survives the round trip.
        assertEquals(gateway, utils.safeParseAdvEntry(adv));

        final byte[] corrupted = entry.getValue().toArray();
        corrupted[0] ^= 0x01;
        // This overload takes raw payload bytes. Flipping one bit of the first byte makes the
        // check fail, and the safe parse returns null instead of throwing.
        assertNull(utils.safeParseAdvEntry(UBytes.create(corrupted)));
    }

    /**
     * Writes each unsigned byte as two upper-case hex digits plus a space, then trims the last
     * space, so the result can be joined into an adv string.
     */
    private static String toHex(final UBytes data) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            sb.append(String.format("%02X ", data.getUInt8(i)));
        }
        return sb.toString().trim();
    }
}
