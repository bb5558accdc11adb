/*
 * Maps a password change request to a property map with the old and new passwords under "old" and
 * "new", and rebuilds the request from such a map. Both entries are mandatory Strings on decode,
 * and the first missing or mistyped one stops decoding with an InvalidInputException naming that
 * key.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.Map;

public class GwCfgAuthPwdChangeRequestJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthPwdChangeRequest> implements IGwCfgJsonObjectCodec<GwCfgAuthPwdChangeRequest> {

    public static final String JPN_OLD_PASSWORD = "old";
    public static final String JPN_NEW_PASSWORD = "new";

    @Override
    protected void doEncode(GwCfgAuthPwdChangeRequest value, Map<String, Object> outProps) throws CodecException {
        outProps.put(JPN_OLD_PASSWORD, value.getOldPassword());
        outProps.put(JPN_NEW_PASSWORD, value.getNewPassword());
    }

    @Override
    protected GwCfgAuthPwdChangeRequest doDecode(Map<String, Object> props) throws CodecException {
        // The old password is checked first, so when both entries are bad the error names "old".
        String oldPassword = doDecodeMandatoryString(props, JPN_OLD_PASSWORD);
        String newPassword = doDecodeMandatoryString(props, JPN_NEW_PASSWORD);
        return new GwCfgAuthPwdChangeRequest(oldPassword, newPassword);
    }
}
