/*
 * Converts a network interface configuration to and from a JSON-style map. Encoding writes the
 * interface name and, when the configuration has WPA settings, nests them as a map produced by a
 * separate WPA settings codec. Decoding reads the name with the mandatory string helper and the
 * settings with the optional object helper through that same nested codec, then assembles the
 * result with the configuration's builder.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.util.Map;

/**
 *
 * @see GwCfgNetInterfaceCfg
 */
public class GwCfgNetInterfaceCfgJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetInterfaceCfg> implements IGwCfgJsonObjectCodec<GwCfgNetInterfaceCfg> {

    /** json property name for {@link GwCfgNetInterfaceCfg#getIntfName()}. */
    public static final String JPN_INTF_NAME = "intfName";

    /** json property name for {@link GwCfgNetInterfaceCfg#getWifiWpaSettings()}. */
    public static final String JPN_WPA_SETTINGS = "wpaSettings";


    /**
     * Encode and decode both use this one nested codec, so the wpaSettings object is written and
     * read under the same property names.
     */
    protected final IGwCfgJsonObjectCodec<GwCfgNetWifiWpaSettings> wpaSettingsCodec = new GwCfgNetWifiWpaSettingsJsonObjectCodec();


    @Override
    protected void doEncode(GwCfgNetInterfaceCfg obj, Map<String, Object> json) throws CodecException {
        json.put(JPN_INTF_NAME, obj.getIntfName());
        // The wpaSettings key is left out entirely when there are no settings, which matches the
        // optional read in doDecode.
        if (obj.hasWifiWpaSettings()) {
            json.put(JPN_WPA_SETTINGS, wpaSettingsCodec.encode(obj.getWifiWpaSettings()));
        }
    }

    @Override
    protected GwCfgNetInterfaceCfg doDecode(Map<String, Object> json) throws CodecException {
        final String intfName = doDecodeMandatoryString(json, JPN_INTF_NAME);
        final GwCfgNetWifiWpaSettings wifiWpaSettings = doDecodeOptionalObject(json, JPN_WPA_SETTINGS, wpaSettingsCodec);

        // Whatever the optional read returned for wpaSettings, including no value, goes to the
        // builder unchanged.
        return new GwCfgNetInterfaceCfg.Builder().setIntfName(intfName).setWifiWpaSettings(wifiWpaSettings).build();
    }


}
