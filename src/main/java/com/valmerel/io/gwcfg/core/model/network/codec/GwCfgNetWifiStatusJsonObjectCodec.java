/*
 * Converts a wifi status to and from a JSON-style map. The map holds the wpaState string, the
 * rsna4WayHsFailures count and, when present, a nested networkInfo map. The nested map is written
 * and read by a GwCfgNetWifiNetworkInfoJsonObjectCodec held in a field, so its bssid parsing and
 * wifiGen default apply here too. On decode, only wpaState is read as mandatory.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

import java.util.Map;

public class GwCfgNetWifiStatusJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetWifiStatus> implements IGwCfgJsonObjectCodec<GwCfgNetWifiStatus> {

    /** json property name for {@link GwCfgNetWifiStatus#getWpaState()}. */
    public static final String JPN_WPA_STATE = "wpaState";

    /** json property name for {@link GwCfgNetWifiStatus#getRsna4WayHsFailures()}. */
    public static final String JPN_RSNA_4WAY_HS_FAILURES = "rsna4WayHsFailures";

    /** json property name for {@link GwCfgNetWifiStatus#getNetworkInfo()}. */
    public static final String JPN_NETWORK_INFO = "networkInfo";



    /**
     * A single instance serves both directions for the nested networkInfo object.
     */
    protected final IGwCfgJsonObjectCodec<GwCfgNetWifiNetworkInfo> netwInfoJsonObjectCodec = new GwCfgNetWifiNetworkInfoJsonObjectCodec();


    @Override
    protected void doEncode(GwCfgNetWifiStatus item, Map<String, Object> json) throws CodecException {
        json.put(JPN_WPA_STATE, item.getWpaState());
        // The count is written as the getter returns it, which may be the -1 that doDecode uses
        // for an absent value.
        json.put(JPN_RSNA_4WAY_HS_FAILURES, item.getRsna4WayHsFailures());
        // networkInfo is omitted when absent, matching the optional object read in doDecode.
        if (item.hasNetworkInfo()) {
            json.put(JPN_NETWORK_INFO, netwInfoJsonObjectCodec.encode(item.getNetworkInfo()));
        }
    }

    @Override
    protected GwCfgNetWifiStatus doDecode(Map<String, Object> json) throws CodecException {
        final String wpaState = doDecodeMandatoryString(json, JPN_WPA_STATE);
        final Number rsna4WayHsFailures = doDecodeOptionalNumber(json, JPN_RSNA_4WAY_HS_FAILURES);
        final GwCfgNetWifiNetworkInfo networkInfo = doDecodeOptionalObject(json, JPN_NETWORK_INFO, netwInfoJsonObjectCodec);

        // A missing rsna4WayHsFailures becomes -1. For example, a map holding only wpaState and
        // networkInfo decodes to a status with -1 failures.
        return new GwCfgNetWifiStatus(wpaState, (rsna4WayHsFailures != null) ? rsna4WayHsFailures.intValue() : -1, networkInfo);
    }


}
