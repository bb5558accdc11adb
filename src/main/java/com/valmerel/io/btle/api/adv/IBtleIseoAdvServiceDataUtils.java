package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Reads and writes {@link BtleIseoAdvServiceData} as a 16-bit UUID service data entry.
 */
public interface IBtleIseoAdvServiceDataUtils {

    /**
     * @return the service data entry (UUID and data) carrying the given service data
     * @throws IllegalArgumentException if the argument is null or cannot be encoded
     */
    IKeyValuePair<BtUuid, UBytes> createAdvEntry(BtleIseoAdvServiceData serviceData) throws IllegalArgumentException;

    /**
     * @return the service data held in the given entry data, or null if it is not valid
     */
    BtleIseoAdvServiceData safeParseAdvEntry(UBytes serviceDataEntryBytes) throws IllegalArgumentException;

    /**
     * @return the service data advertised in the given advertising data, or null if it has none
     */
    BtleIseoAdvServiceData safeParseAdvEntry(IBtleAdvData advData) throws IllegalArgumentException;
}
