/*
 * Holds a Wi-Fi pre-shared key as UBytes and serves it to the public API as raw bytes or as a hex
 * string, both converted from the stored value on every call.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiPsk;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Abstraction of the Wi-Fi Pre-Shared Key (PSK)
 */
class GwCfgArgoGwNetWifiPsk implements ArgoGwNetWifiPsk {

    private final UBytes pskData;

    protected GwCfgArgoGwNetWifiPsk(UBytes pskData) throws IllegalArgumentException {
        // Checked before assignment so the getters can call toArray without a null guard.
        ArgUtils.assertNotNull(pskData);
        this.pskData = pskData;
    }

    @Override
    public String getAsHexString() {
        return HexStringUtils.ubyteArrToSimpleHexString(pskData.toArray());
    }

    @Override
    public byte[] getAsByteArr() {
        return pskData.toArray();
    }
}
