/*
 * Maps a network interface description (name, MAC address, wifi flag) to and from a JSON-style
 * map. The MAC address travels as its string form and is parsed back with
 * GwCfgNetMacAddress.fromString. All three properties are read with the mandatory helpers.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;

import java.util.Map;

/**
 *
 * @see GwCfgNetInterfaceInfo
 */
public class GwCfgNetInterfaceInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetInterfaceInfo> implements IGwCfgJsonObjectCodec<GwCfgNetInterfaceInfo> {

    /** json property name for {@link GwCfgNetInterfaceInfo#getName()}. */
    public static final String JPN_NAME = "name";

    /** json property name for {@link GwCfgNetInterfaceInfo#getMacAddress()}. */
    public static final String JPN_MAC_ADDRESS = "mac";

    /** json property name for {@link GwCfgNetInterfaceInfo#isWifi()}. */
    public static final String JPN_WIFI_FLAG = "wifi";


    @Override
    protected void doEncode(GwCfgNetInterfaceInfo obj, Map<String, Object> json) throws CodecException {
        json.put(JPN_NAME, obj.getName());
        // The MAC is stored as text so that doDecode can rebuild it with fromString.
        json.put(JPN_MAC_ADDRESS, obj.getMacAddress().toString());
        json.put(JPN_WIFI_FLAG, obj.isWifi());
    }

    @Override
    protected GwCfgNetInterfaceInfo doDecode(Map<String, Object> json) throws CodecException {
        final String name = doDecodeMandatoryString(json, JPN_NAME);
        final String macStr = doDecodeMandatoryString(json, JPN_MAC_ADDRESS);
        final GwCfgNetMacAddress macAddr;
        // A parse failure becomes the codec's own InvalidInputException naming the mac property,
        // so callers get one failure type for bad input. The original exception is kept as the
        // cause.
        try {
            macAddr = GwCfgNetMacAddress.fromString(macStr);
        } catch (IllegalArgumentException iaExc) {
            throw new InvalidInputException("invalid property value - property: mac, cause: " + iaExc.getMessage(), iaExc);
        }
        // The wifi flag is read only after the MAC has parsed, so a malformed mac is reported
        // before a missing or bad wifi flag.
        final boolean wifi = doDecodeMandatoryBoolean(json, JPN_WIFI_FLAG);

        return new GwCfgNetInterfaceInfo(name, macAddr, wifi);
    }


}
