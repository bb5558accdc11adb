/*
 * Covers typed device addresses reached by two paths. One path parses a colon-separated string
 * into a BtDeviceAddress and pairs it with an address type. The other runs the advertising
 * decoder, which reads an LE device address structure into the same type, so both compare equal.
 */
package com.valmerel.io.btle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

import org.junit.Test;

/**
 * Typed device addresses as the SDKs build them from address strings and as advertisements carry
 * them.
 */
public class BtTypedDeviceAddressTest {

    @Test
    public void parsesAddressStringIntoTypedAddress() {
        final BtTypedDeviceAddress address = new BtTypedDeviceAddress(
                EBtDeviceAddressType.PUBLIC, BtDeviceAddress.fromString("00:15:42:0a:0B:fF"));

        // The six groups become six bytes in written order, and mixed-case hex digits are all
        // accepted.
        assertEquals(UBytes.createFromHexString("00 15 42 0A 0B FF"), address.getAddress().getData());
        // toString prints the address upper case and colon separated, whatever case the input
        // string used.
        assertEquals("00:15:42:0A:0B:FF", address.getAddress().toString());
        assertEquals(EBtDeviceAddressType.PUBLIC, address.getType());
    }

    @Test
    public void rejectsMalformedAddressStrings() {
        // Five groups, seven groups, a group with non-hex digits and the empty string must each
        // throw IllegalArgumentException; any of them that parses fails the test with its text.
        for (final String malformed : new String[]{"00:15:42:0A:0B", "00:15:42:0A:0B:0C:0D", "00:15:42:0A:0B:ZZ", ""}) {
            try {
                BtDeviceAddress.fromString(malformed);
                fail("accepted: " + malformed);
            } catch (IllegalArgumentException expected) {
                // rejected as it should be
            }
        }
    }

    @Test
    public void decodesLeDeviceAddressEntryLeastSignificantByteFirst() {
        final IBtleAdvData adv = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider())
                .createAdvData(UBytes.createFromHexString("08 1B 0C 0B 0A 42 15 C0 01"));

        // The structure has length 8 and type 0x1B, followed by six address bytes least
        // significant first and then 01 as the type byte. Reversing 0C 0B 0A 42 15 C0 gives
        // C0:15:42:0A:0B:0C, and 01 is decoded as RANDOM.
        assertEquals(new BtTypedDeviceAddress(EBtDeviceAddressType.RANDOM, BtDeviceAddress.fromString("C0:15:42:0A:0B:0C")),
                adv.getLeDeviceAddress());
    }
}
