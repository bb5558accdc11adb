/*
 * Takes command specs from DefaultGwCfgCmdSpecFactory and drives their request and response
 * payload codecs, which map model objects to JSON trees of maps, lists and values. Encoded objects
 * go through viaJsonText, so the decoders see the same Gson-built trees the client gets from text.
 * Hand-written JSON checks MAC address parsing and the defaults for absent fields.
 */
package com.valmerel.io.gwcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.gwcfg.core.cmd.GwCfgEmpty;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.util.Map;

import org.junit.Test;

/**
 * Gateway network settings through the command specs' JSON codecs and JSON text, as the client
 * sends and reads them.
 */
public class GwCfgNetworkJsonTest {

    private static final Gson GSON = new Gson();

    private final DefaultGwCfgCmdSpecFactory specFactory = new DefaultGwCfgCmdSpecFactory();

    /** Writes the codec output as JSON text and parses it back, as it travels to the gateway. */
    private static Object viaJsonText(final Object json) {
        // Gson reads an untyped value back as maps, lists, strings, booleans and Doubles, so a
        // decoder must accept a Double where the encoder wrote an integer.
        return GSON.fromJson(GSON.toJson(json), Object.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void interfaceCfgWithWpaSettingsSurvivesJsonText() throws Exception {
        final IGwCfgCmdSpec<GwCfgNetInterfaceCfg, GwCfgEmpty> spec = specFactory.createNetworkSetInterfaceCfgCmdSpec();
        // The PSK bytes run from 0xF0 upward, all above 0x7F and thus negative as Java bytes, so
        // the round trip covers their sign handling.
        final byte[] psk = new byte[GwCfgNetWifiWpaSettings.PSK_DATA_SIZE];
        for (int i = 0; i < psk.length; i++) {
            psk[i] = (byte) (0xF0 + i);
        }
        // Gson's default HTML-safe escaping writes = and & as Unicode escapes; the round trip
        // expects the passphrase to come back unchanged.
        final GwCfgNetInterfaceCfg cfg = new GwCfgNetInterfaceCfg.Builder()
            .setIntfName("wlan0")
            .setWifiWpaSettings(new GwCfgNetWifiWpaSettings.Builder()
                .setSsid("Lobby").setSecurityType(GwCfgNetWifiWpaSettings.SECURITY_TYPE_WPA2_PSK)
                .setPassphrase("door=open&now").setPsk(UBytes.create(psk)).build())
            .build();

        final Map<String, Object> json = spec.getRequestPayloadCodec().encode(cfg);

        // viaJsonText returns Object, hence the unchecked cast to the map type the request codec
        // decodes.
        assertEquals(cfg, spec.getRequestPayloadCodec().decode((Map<String, Object>) viaJsonText(json)));
    }

    @Test
    public void interfaceListRejectsMalformedMacAddress() throws Exception {
        final IGwCfgCmdSpec<GwCfgEmpty, GwCfgNetInterfaceInfo[]> spec = specFactory.createNetworkGetInterfacesCmdSpec();

        // The response codec decodes a parsed array directly, one interface info per element.
        final GwCfgNetInterfaceInfo[] infos = spec.getResponsePayloadCodec().decode(
            GSON.fromJson("[{\"name\":\"eth0\",\"mac\":\"00:1a:2b:3c:4d:5e\",\"wifi\":false}]", Object.class));
        assertEquals(1, infos.length);
        // The MAC text decodes to the same value that fromString builds from it.
        assertEquals(GwCfgNetMacAddress.fromString("00:1a:2b:3c:4d:5e"), infos[0].getMacAddress());

        try {
            // Five octets instead of six make the codec throw InvalidInputException.
            spec.getResponsePayloadCodec().decode(
                GSON.fromJson("[{\"name\":\"eth0\",\"mac\":\"00:1a:2b:3c:4d\",\"wifi\":false}]", Object.class));
            fail("five-byte MAC accepted");
        } catch (InvalidInputException expected) {
        }
    }

    @Test
    public void wifiStatusKeepsNetworkInfoAndDefaultsMissingValues() throws Exception {
        final IGwCfgCmdSpec<String, GwCfgNetWifiStatus> spec = specFactory.createNetworkWifiGetStatusCmdSpec();
        final GwCfgNetWifiStatus status = new GwCfgNetWifiStatus(GwCfgNetWifiStatus.WPA_STATE_COMPLETED, 2,
            new GwCfgNetWifiNetworkInfo(GwCfgNetMacAddress.fromString("a0:b1:c2:d3:e4:f5"), "Lobby", 6));

        // Encoding, the text round trip and decoding give back an equal status, network info
        // included.
        assertEquals(status, spec.getResponsePayloadCodec().decode(viaJsonText(spec.getResponsePayloadCodec().encode(status))));

        // Only wpaState is given, so the status has no network info and the failure count takes
        // the constant RSNA_4WAY_HS_FAILURES_UNKOWN.
        final GwCfgNetWifiStatus scanning = spec.getResponsePayloadCodec().decode(
            GSON.fromJson("{\"wpaState\":\"SCANNING\"}", Object.class));
        assertFalse(scanning.hasNetworkInfo());
        assertNull(scanning.getNetworkInfo());
        assertEquals(GwCfgNetWifiStatus.RSNA_4WAY_HS_FAILURES_UNKOWN, scanning.getRsna4WayHsFailures());

        final GwCfgNetWifiStatus noGen = spec.getResponsePayloadCodec().decode(GSON.fromJson(
            "{\"wpaState\":\"COMPLETED\",\"networkInfo\":{\"bssid\":\"a0:b1:c2:d3:e4:f5\",\"ssid\":\"Lobby\"}}", Object.class));
        // Network info without a generation field decodes with wifiGen -1.
        assertEquals(-1, noGen.getNetworkInfo().getWifiGen());
    }
}
