/*
 * Wraps a bare interface name string in a single-property JSON map under intfName and reads it
 * back with the mandatory string helper.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.Map;

public class GwCfgNetInterfaceNameJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<String> implements IGwCfgJsonObjectCodec<String> {

    /** json property name for net-interface name. */
    public static final String JPN_INTF_NAME = "intfName";


    @Override
    protected void doEncode(String intfName, Map<String, Object> json) throws CodecException {
        // The name is put exactly as given. No check happens on encode; only decode goes through a
        // helper.
        json.put(JPN_INTF_NAME, intfName);
    }

    @Override
    protected String doDecode(Map<String, Object> json) throws CodecException {
        return doDecodeMandatoryString(json, JPN_INTF_NAME);
    }


}
