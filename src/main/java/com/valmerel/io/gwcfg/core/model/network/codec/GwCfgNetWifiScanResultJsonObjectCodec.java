/*
 * Maps one wifi scan result to and from a JSON-style map with five properties: bssid, ssid, band,
 * signal and capabilities. Unlike the network info codec, every property is read with a mandatory
 * helper, and none falls back to a default such as -1. The BSSID is carried as text and parsed
 * back into a GwCfgNetMacAddress.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

import java.util.Map;

public class GwCfgNetWifiScanResultJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetWifiScanResult> implements IGwCfgJsonObjectCodec<GwCfgNetWifiScanResult> {

    /** json property name for {@link GwCfgNetWifiScanResult#getBssid()}. */
    public static final String JPN_BSSID = "bssid";

    /** json property name for {@link GwCfgNetWifiScanResult#getSsid()}. */
    public static final String JPN_SSID = "ssid";

    /** json property name for {@link GwCfgNetWifiScanResult#getBand()}. */
    public static final String JPN_BAND = "band";

    /** json property name for {@link GwCfgNetWifiScanResult#getSignalStrength()}. */
    public static final String JPN_SIGNAL_STRENGTH = "signal";

    /** json property name for {@link GwCfgNetWifiScanResult#getCapabilities()}. */
    public static final String JPN_CAPABILITIES = "capabilities";


    @Override
    protected void doEncode(GwCfgNetWifiScanResult item, Map<String, Object> json) throws CodecException {
        // The BSSID is written as text, and doDecode parses it back with fromString.
        json.put(JPN_BSSID, item.getBssid().toString());
        json.put(JPN_SSID, item.getSsid());
        json.put(JPN_BAND, item.getBand());
        json.put(JPN_SIGNAL_STRENGTH, item.getSignalStrength());
        json.put(JPN_CAPABILITIES, item.getCapabilities());
    }

    @Override
    protected GwCfgNetWifiScanResult doDecode(Map<String, Object> json) throws CodecException {
        final String bssidStr = doDecodeMandatoryString(json, JPN_BSSID);
        final GwCfgNetMacAddress bssid;
        try {
            bssid = GwCfgNetMacAddress.fromString(bssidStr);
        } catch (IllegalArgumentException iaExc) {
            // The IllegalArgumentException's message is copied into the new message, and the
            // exception itself is kept as the cause, so the original parse error stays visible.
            throw new InvalidInputException("invalid property value - property: bssid, cause: " + iaExc.getMessage(), iaExc);
        }
        final String ssid = doDecodeMandatoryString(json, JPN_SSID);
        final String band = doDecodeMandatoryString(json, JPN_BAND);
        // The JSON number may arrive as any Number subtype, and intValue narrows it toward zero,
        // e.g. -67.8 becomes -67.
        final int signalStrength = doDecodeMandatoryNumber(json, JPN_SIGNAL_STRENGTH).intValue();
        final String capabilities = doDecodeMandatoryString(json, JPN_CAPABILITIES);


        // The constructor arguments follow the read order: bssid, ssid, band, signal strength,
        // capabilities.
        return new GwCfgNetWifiScanResult(bssid, ssid, band, signalStrength, capabilities);
    }


}
