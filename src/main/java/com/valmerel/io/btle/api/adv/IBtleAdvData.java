/*
 * Read access to one device's advertising data. It offers the raw bytes, a check that they form
 * well-formed AD structures, lookup by AD type, and typed getters for common entries. Each typed
 * getter has a matching has-method. Decoding failures are not thrown to the caller; they are
 * recorded and can be read through hasParseError and getParseErrorDetails.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.core.BtCompanyId;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleDeviceRole;

/**
 * Advertising data of a device, as raw bytes and as its decoded AD entries. The typed getters
 * return null when the entry is missing or cannot be decoded.
 */
public interface IBtleAdvData {

    UBytes getRawData();

    /**
     * @return whether the raw data is a well formed sequence of AD structures
     */
    boolean isValid();

    boolean hasEntry(int type);

    /**
     * @return the data of all entries of the given AD type, joined in advertising order, or null
     */
    UBytes getEntry(int type);

    BtleAdvEntry[] getEntries();

    boolean hasAdvFlags();

    BtleAdvFlags getAdvFlags();

    boolean hasDeviceName();

    /**
     * @return the complete local name, else the shortened one
     */
    String getDeviceName();

    boolean hasServiceDataUuid16();

    /**
     * Key is the 16-bit service UUID and value is the service data that follows it. This is the
     * entry the ISEO service data utilities read, under UUID 0x180A.
     */
    IKeyValuePair<BtUuid, UBytes> getServiceDataUuid16();

    boolean hasServiceUuid16Arr();

    int[] getServiceUuid16ValueArr();

    BtUuid[] getServiceUuid16Arr();

    boolean hasManufacturerSpecificData();

    UBytes getManufacturerSpecificDataRaw();

    IKeyValuePair<BtCompanyId, UBytes> getManufacturerSpecificData();

    boolean hasLeDeviceAddress();

    BtTypedDeviceAddress getLeDeviceAddress();

    boolean hasLeRole();

    BtleDeviceRole getLeRole();

    /**
     * @return whether decoding the data or one of its entries has failed
     */
    boolean hasParseError();

    /**
     * @return the last decoding failure, or null
     */
    CodecException getParseErrorDetails();
}
