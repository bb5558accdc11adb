/*
 * Maps the WPA state strings reported by the gateway onto ArgoGwNetWifiWpaState values through a
 * fixed, read-only lookup table built once per instance.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultArgoGwNetWifiWpaStateEnumMapper implements IArgoModelF2AEnumMapper<String, ArgoGwNetWifiWpaState> {

    private final Map<String, ArgoGwNetWifiWpaState> gwCfg2ArgoMap;
    DefaultArgoGwNetWifiWpaStateEnumMapper() {
        // Sized from the enum's constant count; keys must match exactly, including case.
        Map<String, ArgoGwNetWifiWpaState> m = new HashMap<>(ArgoGwNetWifiWpaState.values().length);
        // The gateway spelling starts with a digit, which a Java enum constant name cannot, hence
        // the mapping to FOUR_WAY_HANDSHAKE.
        m.put("4WAY_HANDSHAKE", ArgoGwNetWifiWpaState.FOUR_WAY_HANDSHAKE);
        m.put("ASSOCIATED", ArgoGwNetWifiWpaState.ASSOCIATED);
        m.put("ASSOCIATING", ArgoGwNetWifiWpaState.ASSOCIATING);
        m.put("AUTHENTICATING", ArgoGwNetWifiWpaState.AUTHENTICATING);
        m.put("COMPLETED", ArgoGwNetWifiWpaState.COMPLETED);
        m.put("DISCONNECTED", ArgoGwNetWifiWpaState.DISCONNECTED);
        m.put("GROUP_HANDSHAKE", ArgoGwNetWifiWpaState.GROUP_HANDSHAKE);
        m.put("INACTIVE", ArgoGwNetWifiWpaState.INACTIVE);
        m.put("SCANNING", ArgoGwNetWifiWpaState.SCANNING);
        m.put("UNKNOWN", ArgoGwNetWifiWpaState.UNKNOWN);
        gwCfg2ArgoMap = Collections.unmodifiableMap(m);
    }

    @Override
    public ArgoGwNetWifiWpaState getArgoValue(String k) {
        // Null stays null rather than becoming UNKNOWN, so callers can tell a missing state from
        // an unrecognized one; for example, lowercase "completed" is not a key and gives UNKNOWN.
        if (k == null) {
            return null;
        }

        ArgoGwNetWifiWpaState o = gwCfg2ArgoMap.get(k);
        return o == null ? ArgoGwNetWifiWpaState.UNKNOWN : o;
    }
}
