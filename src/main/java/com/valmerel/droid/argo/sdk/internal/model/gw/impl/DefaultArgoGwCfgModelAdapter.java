/*
 * Translates between the gateway configuration library's model and the SDK's public Argo model
 * types. Wrap methods take a library object and return a GwCfgArgo wrapper around it; unwrap
 * methods pull the library object back out of an Argo object built by this package. The
 * object-wrapping methods return null for null input instead of throwing, while wrapCmdError turns
 * null into a generic failure code. Nested values such as BSSIDs, WPA state and network info are
 * converted first and handed to the outer wrapper's constructor, so composite wrappers hold
 * ready-made Argo children.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiNetworkInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

public class DefaultArgoGwCfgModelAdapter implements IArgoGwCfgModelAdapter {

    /**
     * Maps library command errors to failure codes by numeric error code; unknown or null errors
     * become CMD_EC_GENERIC, so wrapCmdError never returns null.
     */
    protected final IArgoModelF2AEnumMapper<GwCfgCmdError, ArgoGatewayIoFailureCode> cmdErrorMapper = new DefaultArgoGwIoFailureCmdErrorEnumMapper();
    /**
     * Turns the WPA state string into the enum: null gives null, and an unrecognized string gives
     * UNKNOWN.
     */
    protected final DefaultArgoGwNetWifiWpaStateEnumMapper netWifiWpaStateEnumMapper = new DefaultArgoGwNetWifiWpaStateEnumMapper();

    public DefaultArgoGwCfgModelAdapter() {
    }

    @Override
    public ArgoGwBtAddress wrapBtAddress(BtDeviceAddress btAddress) throws IllegalArgumentException {
        if (btAddress == null) {
            return null;
        }

        return new GwCfgArgoGwBtAddress(btAddress);
    }

    @Override
    public BtDeviceAddress unwrapBtAddress(ArgoGwBtAddress btAddress) throws IllegalArgumentException {
        if (btAddress == null) {
            return null;
        }

        // GwCfgArgoGwBtAddress is passed as the expected wrapper type; addresses from
        // createBtAddress and wrapBtAddress are of that type.
        return ArgoModelWrapUtils.unwrapForeignEntity(btAddress, GwCfgArgoGwBtAddress.class);
    }

    @Override
    public ArgoGwAuthState wrapAuthState(GwCfgAuthState authState) {
        if (authState == null) {
            return null;
        }

        return new GwCfgArgoGwAuthState(authState);
    }

    @Override
    public ArgoGwSysBackendInfo wrapSysBackendInfo(GwCfgSysBackendInfo sysBackendInfo) {
        if (sysBackendInfo == null) {
            return null;
        }
        return new GwCfgArgoGwSysBackendInfo(sysBackendInfo);
    }

    @Override
    public ArgoGwSysDeviceInfo wrapSysDeviceInfo(GwCfgSysDeviceInfo sysDeviceInfo) {
        if (sysDeviceInfo == null) {
            return null;
        }
        return new GwCfgArgoGwSysDeviceInfo(sysDeviceInfo);
    }

    @Override
    public ArgoGwNetInterfaceInfo wrapNetInterfaceInfo(GwCfgNetInterfaceInfo netInterfaceInfo) {
        if (netInterfaceInfo == null) {
            return null;
        }

        return new GwCfgArgoGwNetInterfaceInfo(netInterfaceInfo);
    }

    /**
     * Shared by the scan-result and network-info wrappers for their BSSID fields; null stays null,
     * so a missing BSSID yields a null child.
     */
    protected ArgoGwNetMacAddress wrapNetMacAddress(GwCfgNetMacAddress netMacAddress) {
        if (netMacAddress == null) {
            return null;
        }

        return new GwCfgArgoGwNetMacAddress(netMacAddress);
    }

    @Override
    public ArgoGwNetWifiScanResult wrapNetWifiScanResult(GwCfgNetWifiScanResult netWifiScanResult) {
        if (netWifiScanResult == null) {
            return null;
        }

        // The BSSID is wrapped up front and passed to the constructor alongside the raw scan
        // result.
        ArgoGwNetMacAddress bssid = wrapNetMacAddress(netWifiScanResult.getBssid());
        return new GwCfgArgoGwNetWifiScanResult(netWifiScanResult, bssid);
    }

    protected ArgoGwNetWifiWpaState wrapNetWifiWpaState(String wpaStateStr) {
        // There is no explicit null check here because the mapper itself returns null for a null
        // string and UNKNOWN for a string it does not list.
        return netWifiWpaStateEnumMapper.getArgoValue(wpaStateStr);
    }

    protected ArgoGwNetWifiNetworkInfo wrapNetWifiNetworkInfo(GwCfgNetWifiNetworkInfo netWifiNetworkInfo) {
        if (netWifiNetworkInfo == null) {
            return null;
        }

        ArgoGwNetMacAddress bssid = wrapNetMacAddress(netWifiNetworkInfo.getBssid());

        return new GwCfgArgoGwNetWifiNetworkInfo(netWifiNetworkInfo, bssid);
    }

    @Override
    public ArgoGwNetWifiStatus wrapNetWifiStatus(GwCfgNetWifiStatus netWifiStatus) {
        if (netWifiStatus == null) {
            return null;
        }

        // Children are converted first: the WPA state string goes through the mapper, so
        // "COMPLETED" becomes COMPLETED and "FOO" becomes UNKNOWN, and the network info is wrapped
        // together with its own BSSID; either may end up null.
        ArgoGwNetWifiWpaState wpaState = wrapNetWifiWpaState(netWifiStatus.getWpaState());
        ArgoGwNetWifiNetworkInfo networkInfo = wrapNetWifiNetworkInfo(netWifiStatus.getNetworkInfo());
        return new GwCfgArgoGwNetWifiStatus(netWifiStatus, wpaState, networkInfo);
    }

    @Override
    public GwCfgNetInterfaceCfg unwrapNetInterfaceCfg(ArgoGwNetInterfaceCfg netInterfaceCfg) {
        if (netInterfaceCfg == null) {
            return null;
        }

        // GwCfgArgoGwNetInterfaceCfg is the expected wrapper type, which is what
        // GwCfgArgoGwNetInterfaceCfg.Builder produces.
        return ArgoModelWrapUtils.unwrapForeignEntity(netInterfaceCfg, GwCfgArgoGwNetInterfaceCfg.class);
    }

    @Override
    public ArgoGatewayIoFailureCode wrapCmdError(GwCfgCmdError cmdError) {
        // Null goes straight to the mapper, which answers CMD_EC_GENERIC; for example, error code
        // 20 gives CMD_EC_AUTH_PASSWORD_INVALID and code 99 gives CMD_EC_GENERIC.
        return cmdErrorMapper.getArgoValue(cmdError);
    }
}
