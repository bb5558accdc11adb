/*
 * Serves as the entry point for building gateway model objects: it hands out one shared address
 * factory and fresh builders for Wi-Fi WPA settings and network interface configuration, all
 * backed by the GwCfg wrapper classes in this package. The default WPA settings are built through
 * the same builder that callers receive.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSecurityType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;

public class DefaultArgoGatewayModelMgr implements ArgoGatewayModelMgr {

    /**
     * Created once in the constructor and returned on every call, so all callers share one factory
     * instance, which holds no fields of its own.
     */
    private final ArgoGwAddressFactory addressFactory;

    public DefaultArgoGatewayModelMgr() {
        this.addressFactory = new DefaultArgoGwAddressFactory();
    }

    @Override
    public ArgoGwAddressFactory getGwBtAddressFactory() {
        return addressFactory;
    }

    @Override
    public ArgoGwNetWifiWpaSettings.Builder createNetWifiWpaSettingsBuilder() {
        // Each call returns a new builder, so no builder state is shared between callers.
        return new GwCfgArgoGwNetWifiWpaSettings.Builder();
    }

    @Override
    public ArgoGwNetWifiWpaSettings getDefaultNetWifiWpaSettings() {
        // Built through the public builder path with an empty SSID and NONE security; a new object
        // is built on every call.
        return createNetWifiWpaSettingsBuilder()
            .setSsid("")
            .setSecurityType(ArgoGwNetWifiWpaSecurityType.NONE)
            .build();
    }

    @Override
    public ArgoGwNetInterfaceCfg.Builder createNetInterfaceCfgBuilder() {
        return new GwCfgArgoGwNetInterfaceCfg.Builder();
    }
}
