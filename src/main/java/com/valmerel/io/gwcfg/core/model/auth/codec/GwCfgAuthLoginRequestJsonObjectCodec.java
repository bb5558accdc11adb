/*
 * Converts a login request to and from a JSON-style property map holding one password entry under
 * the key "passw". Encoding copies the password as is; decoding requires that entry to be a
 * non-null String, otherwise the base class throws an InvalidInputException.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.Map;

public class GwCfgAuthLoginRequestJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthLoginRequest> implements IGwCfgJsonObjectCodec<GwCfgAuthLoginRequest> {
    public static final String JPN_PASSWORD = "passw";
    @Override
    protected void doEncode(GwCfgAuthLoginRequest value, Map<String, Object> outProps) throws CodecException {
        outProps.put(JPN_PASSWORD, value.getPassword());
    }

    @Override
    protected GwCfgAuthLoginRequest doDecode(Map<String, Object> props) throws CodecException {
        // A missing, null or non-String value fails here, so the constructor only ever receives a
        // non-null String.
        String password = doDecodeMandatoryString(props, JPN_PASSWORD);
        return new GwCfgAuthLoginRequest(password);
    }
}
