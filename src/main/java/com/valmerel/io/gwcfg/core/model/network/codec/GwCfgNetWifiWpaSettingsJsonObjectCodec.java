/*
 * Converts WPA wifi settings to and from a JSON-style map. Encoding leaves out each string field
 * that is empty, and writes the psk bytes as plain hex text only when there is at least one byte.
 * Decoding reads all four properties as optional and turns the hex text back into bytes. For the
 * psk, an empty key and a missing property therefore decode to the same UBytes.EMPTY.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.util.Map;

public class GwCfgNetWifiWpaSettingsJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgNetWifiWpaSettings> implements IGwCfgJsonObjectCodec<GwCfgNetWifiWpaSettings> {

    /** json property name for {@link GwCfgNetWifiWpaSettings#getSsid()}. */
    public static final String JPN_SSID = "ssid";

    /** json property name for {@link GwCfgNetWifiWpaSettings#getSecurityType()}. */
    public static final String JPN_SECURITY_TYPE = "securityType";

    /** json property name for {@link GwCfgNetWifiWpaSettings#getPassphrase()}. */
    public static final String JPN_PASSPHRASE = "passphrase";

    /** json property name for {@link GwCfgNetWifiWpaSettings#getPsk()}. */
    public static final String JPN_PSK = "psk";


    @Override
    protected void doEncode(GwCfgNetWifiWpaSettings obj, Map<String, Object> json) throws CodecException {
        // The three string fields share addIfNotEmpty, so an empty ssid, securityType or
        // passphrase produces no key at all.
        addIfNotEmpty(json, JPN_SSID, obj.getSsid());
        addIfNotEmpty(json, JPN_SECURITY_TYPE, obj.getSecurityType());
        addIfNotEmpty(json, JPN_PASSPHRASE, obj.getPassphrase());

        // A zero-length psk is skipped, and its absence maps back to UBytes.EMPTY in doDecodePsk.
        if (obj.getPsk().length() > 0) {
            // The bytes are copied out with toArray and written as hex text, which doDecodePsk
            // parses back with createFromPlainHexString.
            json.put(JPN_PSK, HexStringUtils.ubyteArrToSimpleHexString(obj.getPsk().toArray()));
        }
    }

    /**
     * The value must be non-null, because isEmpty is called on it directly.
     */
    private void addIfNotEmpty(Map<String, Object> json, String fieldName, String value) {
        if (value.isEmpty()) {
            return;
        }
        json.put(fieldName, value);
    }

    @Override
    protected GwCfgNetWifiWpaSettings doDecode(Map<String, Object> json) throws CodecException {
        // All four reads are optional, so this codec itself requires none of the fields.
        final GwCfgNetWifiWpaSettings.Builder b = new GwCfgNetWifiWpaSettings.Builder()
                .setSsid(doDecodeOptionalString(json, JPN_SSID))
                .setSecurityType(doDecodeOptionalString(json, JPN_SECURITY_TYPE))
                .setPassphrase(doDecodeOptionalString(json, JPN_PASSPHRASE))
                .setPsk(doDecodePsk(json));

        return b.build();
    }

    /**
     * Decodes the optional hex-encoded psk; an absent property yields {@link UBytes#EMPTY}.
     */
    private UBytes doDecodePsk(Map<String, Object> json) throws CodecException {
        // The psk is read as a string first, and hex parsing happens only when one is present.
        final String pskAsHexText = doDecodeOptionalString(json, JPN_PSK);
        if (pskAsHexText == null) {
            return UBytes.EMPTY;
        }

        try {
            return UBytes.createFromPlainHexString(pskAsHexText);

        } catch (RuntimeException rtExc) {
            // Any RuntimeException from the hex parser is rethrown as InvalidInputException naming
            // the psk property. Its message and the exception as cause are kept, so malformed hex
            // surfaces as a codec input error.
            throw new InvalidInputException("invalid property value  - property: " + JPN_PSK + " - " + rtExc.getMessage(), rtExc);
        }
    }


}
