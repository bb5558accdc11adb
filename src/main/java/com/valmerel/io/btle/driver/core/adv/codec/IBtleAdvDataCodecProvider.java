/*
 * Gathers the codecs used to parse and build advertising data. The entry codec splits the raw
 * bytes into AD structures, and each other codec handles the data of one structure type.
 */
package com.valmerel.io.btle.driver.core.adv.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;
import com.valmerel.io.btle.api.core.BtCompanyId;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleDeviceRole;

/**
 * Codecs of advertising data: one for the sequence of AD structures and one for the data of each
 * supported AD type.
 */
public interface IBtleAdvDataCodecProvider {

    ISimpleDataCodec<BtleAdvEntry[]> getAdvEntryCodec();

    ISimpleDataCodec<BtleAdvFlags> getAdvFlagsCodec();

    /**
     * Values come as plain ints, one per 16-bit UUID, not as BtUuid objects.
     */
    ISimpleDataCodec<int[]> getServiceUuid16ValuesCodec();

    ISimpleDataCodec<IKeyValuePair<BtUuid, UBytes>> getServiceDataUuid16Codec();

    ISimpleDataCodec<IKeyValuePair<BtCompanyId, UBytes>> getManufacturerSpecificDataCodec();

    ISimpleDataCodec<BtTypedDeviceAddress> getLeDeviceAddressCodec();

    ISimpleDataCodec<BtleDeviceRole> getLeRoleCodec();
}
