/*
 * Converts between gateway configuration library types and API types. Most methods wrap data the
 * gateway reports, such as auth state, system info, network interface data, Wi-Fi results and
 * command errors. Network interface configuration and Bluetooth addresses also convert toward the
 * gateway side.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

/**
 * Converts gateway data between the gateway configuration and the API model.
 */
public interface IArgoGwCfgModelAdapter {

    /**
     * Address conversion in both directions declares IllegalArgumentException, unlike the other
     * conversions here.
     */
    ArgoGwBtAddress wrapBtAddress(BtDeviceAddress btAddress) throws IllegalArgumentException;

    /**
     * Turns an API gateway address back into the BTLE address used by the lower layer.
     */
    BtDeviceAddress unwrapBtAddress(ArgoGwBtAddress btAddress) throws IllegalArgumentException;

    ArgoGwAuthState wrapAuthState(GwCfgAuthState authState);

    ArgoGwSysBackendInfo wrapSysBackendInfo(GwCfgSysBackendInfo sysBackendInfo);

    ArgoGwSysDeviceInfo wrapSysDeviceInfo(GwCfgSysDeviceInfo sysDeviceInfo);

    ArgoGwNetInterfaceInfo wrapNetInterfaceInfo(GwCfgNetInterfaceInfo netInterfaceInfo);

    ArgoGwNetWifiScanResult wrapNetWifiScanResult(GwCfgNetWifiScanResult netWifiScanResult);

    ArgoGwNetWifiStatus wrapNetWifiStatus(GwCfgNetWifiStatus netWifiStatus);

    /**
     * Apart from the address, the only conversion toward the gateway side; it declares no
     * exception.
     */
    GwCfgNetInterfaceCfg unwrapNetInterfaceCfg(ArgoGwNetInterfaceCfg netInterfaceCfg);

    /**
     * Maps a gateway command error to the API failure code.
     */
    ArgoGatewayIoFailureCode wrapCmdError(GwCfgCmdError cmdError);
}
