/*
 * Encodes and decodes lists of network interface descriptions as JSON arrays by handing each
 * element to the per-item object codec given to the array base class.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

import java.util.Map;

/**
 *
 * @see GwCfgNetInterfaceInfo
 */
public class GwCfgNetInterfaceInfoJsonArrayCodec extends AbstractGwCfgJsonArrayCodec<GwCfgNetInterfaceInfo, Map<String, Object>> implements IGwCfgJsonArrayCodec<GwCfgNetInterfaceInfo> {

    public GwCfgNetInterfaceInfoJsonArrayCodec() {
         // Passes the element class together with a new item codec instance.
         super(GwCfgNetInterfaceInfo.class, new GwCfgNetInterfaceInfoJsonObjectCodec());
    }


}
