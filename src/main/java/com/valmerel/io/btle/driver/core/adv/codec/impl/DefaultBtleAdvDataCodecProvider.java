/*
 * Bundles the default advertising data codecs behind the provider interface. Each codec is built
 * once, when the provider is constructed, and kept in a final field. Each getter returns that same
 * instance on every call, so callers that fetch a codec twice share one object, along with any
 * state that codec keeps.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;
import com.valmerel.io.btle.api.core.BtCompanyId;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleDeviceRole;
import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;

public class DefaultBtleAdvDataCodecProvider implements IBtleAdvDataCodecProvider {

    /* **************************************************************************************************************
     * FIELDS
     * ************************************************************************************************************** */
    protected final ISimpleDataCodec< BtleAdvEntry[] > advEntryCodec = new DefaultBtleAdvDataEntryCodec();
    /**
     * One-byte codec: the flags value travels as a single unsigned byte.
     */
    protected final ISimpleDataCodec< BtleAdvFlags > advFlagsCodec = new DefaultBtleAdvFlagsCodec();
    protected final ISimpleDataCodec< int[] > serviceUuid16ValuesCodec = new DefaultBtleAdvServiceUuid16ValuesCodec();
    protected final ISimpleDataCodec< IKeyValuePair< BtUuid, UBytes > > serviceDataUuid16Codec = new DefaultBtleAdvServiceDataUuid16Codec();
    protected final ISimpleDataCodec< IKeyValuePair< BtCompanyId, UBytes > > manufSpecificDataCodec = new DefaultBtleAdvManufacturerSpecificDataCodec();
    /**
     * Seven-byte codec: six address bytes, reversed against the order held in the address object,
     * followed by one byte whose bit 0 marks a random address.
     */
    protected final ISimpleDataCodec< BtTypedDeviceAddress > leDeviceAddressCodec = new DefaultBtleAdvLeDeviceAddressCodec();
    /**
     * One-byte codec for the LE role value.
     */
    protected final ISimpleDataCodec< BtleDeviceRole > leRoleCodec = new DefaultBtleAdvLeRoleCodec();

    /* **************************************************************************************************************
     * GETTER
     * ************************************************************************************************************** */
    @Override
    public ISimpleDataCodec< BtleAdvEntry[] > getAdvEntryCodec() {
        // Returns the instance created with this provider rather than a new codec, as do the other
        // getters below.
        return this.advEntryCodec;
    }

    @Override
    public ISimpleDataCodec< BtleAdvFlags > getAdvFlagsCodec() {
        return this.advFlagsCodec;
    }

    @Override
    public ISimpleDataCodec< int[] > getServiceUuid16ValuesCodec() {
        return this.serviceUuid16ValuesCodec;
    }

    @Override
    public ISimpleDataCodec< IKeyValuePair< BtUuid, UBytes > > getServiceDataUuid16Codec() {
        return this.serviceDataUuid16Codec;
    }

    @Override
    public ISimpleDataCodec< IKeyValuePair< BtCompanyId, UBytes > > getManufacturerSpecificDataCodec() {
        return this.manufSpecificDataCodec;
    }

    @Override
    public ISimpleDataCodec< BtTypedDeviceAddress > getLeDeviceAddressCodec() {
        return this.leDeviceAddressCodec;
    }

    @Override
    public ISimpleDataCodec< BtleDeviceRole > getLeRoleCodec() {
        return this.leRoleCodec;
    }


}
