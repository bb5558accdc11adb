/*
 * Encodes an authentication state as a one-entry property map whose "authenticated" value is a
 * Boolean, and decodes it back. Decoding rejects a missing, null or non-Boolean value instead of
 * defaulting to false.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.Map;

public class GwCfgAuthStateJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthState> implements IGwCfgJsonObjectCodec<GwCfgAuthState> {
    public static final String JPN_AUTHENTICATED = "authenticated";
    @Override
    protected void doEncode(GwCfgAuthState value, Map<String, Object> outProps) throws CodecException {
        outProps.put(JPN_AUTHENTICATED, value.isAuthenticated());
    }

    @Override
    protected GwCfgAuthState doDecode(Map<String, Object> props) throws CodecException {
        // The mandatory read throws instead of returning null, so unboxing into the primitive
        // never meets a null.
        boolean authenticated = doDecodeMandatoryBoolean(props, JPN_AUTHENTICATED);
        return new GwCfgAuthState(authenticated);
    }
}
