/*
 * Turns a gate type name from the keychain into a GateType, ignoring case through toUpperCase;
 * names that match no case, such as "smart_relay", fall to GENERIC, and a null name throws
 * NullPointerException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec;

import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.GateType;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class GateTypeCodec implements CoreCodec<String, GateType> {
    @Override
    public GateType encode(String data) {
        switch (data.toUpperCase()) {
            case "ARIES":
                return GateType.ARIES;
            case "LIBRA":
                return GateType.LIBRA;
            case "LOCKER":
                return GateType.LOCKER;
            case "STYLOS":
                return GateType.STYLOS;
            case "ATLAS":
                return GateType.ATLAS;
            // The input has no underscore here, so "SmartRelay" maps to SMART_RELAY while
            // "SMART_RELAY" gives GENERIC.
            case "SMARTRELAY":
                return GateType.SMART_RELAY;
            default:
                return GateType.GENERIC;
        }
    }

    @Override
    public String decode(GateType data) {
        throw new NotImplementedException();
    }
}
