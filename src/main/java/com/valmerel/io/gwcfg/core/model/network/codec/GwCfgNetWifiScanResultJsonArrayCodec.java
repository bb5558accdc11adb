/*
 * Encodes and decodes arrays of wifi scan results, handing every element to
 * GwCfgNetWifiScanResultJsonObjectCodec through the array base class.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

import java.util.Map;

public class GwCfgNetWifiScanResultJsonArrayCodec extends AbstractGwCfgJsonArrayCodec<GwCfgNetWifiScanResult, Map<String, Object>> implements IGwCfgJsonArrayCodec<GwCfgNetWifiScanResult> {

    public GwCfgNetWifiScanResultJsonArrayCodec() {
        // Passes the element class together with a new item codec instance.
        super(GwCfgNetWifiScanResult.class, new GwCfgNetWifiScanResultJsonObjectCodec());
    }


}
