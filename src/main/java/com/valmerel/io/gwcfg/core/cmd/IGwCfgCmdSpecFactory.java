/*
 * Produces one typed spec per GwCfg command a client can send. The type arguments of each spec fix
 * its request and response payload types, with GwCfgEmpty on a side that carries nothing. A caller
 * picks the spec for a command, then uses its codecs to encode the request payload and decode the
 * response.
 */
package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysTimeInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

/**
 * Creates the specs of the GwCfg commands a client can send.
 */
public interface IGwCfgCmdSpecFactory {

    /**
     * Takes no request payload and answers with an array of command names.
     */
    IGwCfgCmdSpec<GwCfgEmpty, String[]> createCoreGetSupportedCommandsCmdSpec();

    /**
     * The request holds a GwCfgAuthLoginRequest, whose constructor already rejects a null or empty
     * password; nothing is returned.
     */
    IGwCfgCmdSpec<GwCfgAuthLoginRequest, GwCfgEmpty> createAuthLoginCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> createAuthLogoutCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgAuthState> createAuthGetStateCmdSpec();

    /**
     * The request holds the old and the new password, both checked non-empty when the request is
     * built.
     */
    IGwCfgCmdSpec<GwCfgAuthPwdChangeRequest, GwCfgEmpty> createAuthChangePasswordCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysBackendInfo> createSystemGetBackendInfoCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysDeviceInfo> createSystemGetDeviceInfoCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysTimeInfo> createSystemGetTimeCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> createSystemTriggerRebootCmdSpec();

    /**
     * Takes a GwCfgTimestamp and answers with a GwCfgSysTimeInfo, the same type the get-time spec
     * returns.
     */
    IGwCfgCmdSpec<GwCfgTimestamp, GwCfgSysTimeInfo> createSystemSetTimeCmdSpec();

    IGwCfgCmdSpec<GwCfgEmpty, GwCfgNetInterfaceInfo[]> createNetworkGetInterfacesCmdSpec();

    /**
     * The request payload is the name of the Wifi interface to scan.
     */
    IGwCfgCmdSpec<String, GwCfgEmpty> createNetworkWifiTriggerScanCmdSpec();

    /**
     * Like the scan trigger, the request payload is a String.
     */
    IGwCfgCmdSpec<String, GwCfgNetWifiScanResult[]> createNetworkWifiGetScanResultsCmdSpec();

    IGwCfgCmdSpec<String, GwCfgNetWifiStatus> createNetworkWifiGetStatusCmdSpec();

    /**
     * The request carries a GwCfgNetInterfaceCfg, and the response carries nothing.
     */
    IGwCfgCmdSpec<GwCfgNetInterfaceCfg, GwCfgEmpty> createNetworkSetInterfaceCfgCmdSpec();
}
