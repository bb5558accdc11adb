/*
 * Converts details of a wifi network (bssid, ssid, wifiGen) to and from a JSON-style map. The
 * BSSID is written as text and parsed back into a GwCfgNetMacAddress, and parse errors are
 * rethrown as InvalidInputException for the bssid property. The ssid is read as mandatory and
 * wifiGen as optional.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;

import java.util.Map;

public class GwCfgNetWifiNetworkInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetWifiNetworkInfo> implements IGwCfgJsonObjectCodec<GwCfgNetWifiNetworkInfo> {

    /** json property name for {@link GwCfgNetWifiNetworkInfo#getBssid()}. */
    public static final String JPN_BSSID = "bssid";

    /** json property name for {@link GwCfgNetWifiNetworkInfo#getSsid()}. */
    public static final String JPN_SSID = "ssid";

    /** json property name for {@link GwCfgNetWifiNetworkInfo#getWifiGen()}. */
    public static final String JPN_WIFI_GEN = "wifiGen";


    @Override
    protected void doEncode(GwCfgNetWifiNetworkInfo item, Map<String, Object> json) throws CodecException {
        json.put(JPN_BSSID, item.getBssid().toString());
        json.put(JPN_SSID, item.getSsid());
        // wifiGen is written as the getter returns it. On decode, an absent value is represented
        // by -1.
        json.put(JPN_WIFI_GEN, item.getWifiGen());
    }

    @Override
    protected GwCfgNetWifiNetworkInfo doDecode(Map<String, Object> json) throws CodecException {
        final String bssidStr = doDecodeMandatoryString(json, JPN_BSSID);
        final GwCfgNetMacAddress bssid;
        try {
            // The bssid parsing and error wrapping are the same as in the scan result codec.
            bssid = GwCfgNetMacAddress.fromString(bssidStr);
        } catch (IllegalArgumentException iaExc) {
            throw new InvalidInputException("invalid property value - property: bssid, cause: " + iaExc.getMessage(), iaExc);
        }
        final String ssid = doDecodeMandatoryString(json, JPN_SSID);
        final Number wifiGen = doDecodeOptionalNumber(json, JPN_WIFI_GEN);

        // A missing wifiGen becomes -1. A fractional number is narrowed by intValue, which
        // truncates, e.g. 6.0 gives 6 and 5.9 gives 5.
        return new GwCfgNetWifiNetworkInfo(bssid, ssid, (wifiGen != null) ? wifiGen.intValue() : -1);
    }


}
