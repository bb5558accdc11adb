/*
 * Converts a gateway command error into an SDK failure code by looking up its numeric error code
 * in a fixed, read-only table of three authentication errors.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultArgoGwIoFailureCmdErrorEnumMapper implements IArgoModelF2AEnumMapper<GwCfgCmdError, ArgoGatewayIoFailureCode> {

    private final Map<Integer, ArgoGatewayIoFailureCode> gw2ArgoMap;

    DefaultArgoGwIoFailureCmdErrorEnumMapper() {
        Map<Integer, ArgoGatewayIoFailureCode> m = new HashMap<>();
        m.put(10, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PERMISSION_DENIED);
        m.put(20, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PASSWORD_INVALID);
        m.put(30, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED);
        // Made unmodifiable so the table cannot change after construction.
        this.gw2ArgoMap = Collections.unmodifiableMap(m);
    }

    @Override
    public ArgoGatewayIoFailureCode getArgoValue(GwCfgCmdError o) {
        // A null error and a code missing from the table both fall through to CMD_EC_GENERIC, so
        // the result is never null; for example, 30 maps to CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED
        // and 40 maps to CMD_EC_GENERIC.
        ArgoGatewayIoFailureCode k = null;
        if (o != null) {
            k = gw2ArgoMap.get(o.getErrorCode());
        }

        return (k != null) ? k : ArgoGatewayIoFailureCode.CMD_EC_GENERIC;
    }
}
