/*
 * Pairs a library network interface configuration with the SDK WPA settings object it was built
 * from. The Builder fills a library GwCfgNetInterfaceCfg.Builder and, in step, remembers the Argo
 * WPA settings, so getWifiWpaSettings returns the caller's own object instead of rewrapping the
 * library one. build creates the library object and wraps it together with those remembered
 * settings.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

class GwCfgArgoGwNetInterfaceCfg extends AbstractArgoModelForeignEntityWrapper<GwCfgNetInterfaceCfg> implements ArgoGwNetInterfaceCfg {

    /**
     * The same object that was given to setWifiWpaSettings, or null.
     */
    private final ArgoGwNetWifiWpaSettings wifiWpaSettings;

    protected GwCfgArgoGwNetInterfaceCfg(GwCfgNetInterfaceCfg foreignEntity, ArgoGwNetWifiWpaSettings wifiWpaSettings) throws IllegalArgumentException {
        super(foreignEntity);
        this.wifiWpaSettings = wifiWpaSettings;
    }

    @Override
    public String getIntfName() {
        return wrappedEntity.getIntfName();
    }

    @Override
    public ArgoGwNetWifiWpaSettings getWifiWpaSettings() {
        return wifiWpaSettings;
    }

    static class Builder implements ArgoGwNetInterfaceCfg.Builder {

        private final GwCfgNetInterfaceCfg.Builder gwCfgBuilder;
        private ArgoGwNetWifiWpaSettings wifiWpaSettings;

        Builder() {
            this.gwCfgBuilder = new GwCfgNetInterfaceCfg.Builder();
            // No WPA settings until setWifiWpaSettings is called, so a config built with only a
            // name reports null settings.
            this.wifiWpaSettings = null;
        }

        @Override
        public ArgoGwNetInterfaceCfg.Builder setIntfName(String intfName) throws IllegalArgumentException {
            // A null name is rejected here before it reaches the library builder.
            ArgUtils.assertNotNull(intfName);

            gwCfgBuilder.setIntfName(intfName);
            return this;
        }

        @Override
        public ArgoGwNetInterfaceCfg.Builder setWifiWpaSettings(ArgoGwNetWifiWpaSettings wifiWpaSettings) throws IllegalArgumentException {
            // Null clears both the remembered Argo settings and the library builder's settings,
            // which keeps the two in step.
            if (wifiWpaSettings == null) {
                this.wifiWpaSettings = null;
                gwCfgBuilder.setWifiWpaSettings(null);
            }
            else {
                // Unwrapped before anything is stored, so if unwrapping throws, the builder keeps
                // its previous state; GwCfgArgoGwNetWifiWpaSettings is the expected wrapper type.
                GwCfgNetWifiWpaSettings wpaSettingsEntity = ArgoModelWrapUtils.unwrapForeignEntity(wifiWpaSettings, GwCfgArgoGwNetWifiWpaSettings.class);
                gwCfgBuilder.setWifiWpaSettings(wpaSettingsEntity);
                this.wifiWpaSettings = wifiWpaSettings;
            }

            return this;
        }

        @Override
        public ArgoGwNetInterfaceCfg build() {
            // Each build wraps whatever the library builder produces together with the settings
            // last set.
            GwCfgNetInterfaceCfg e = gwCfgBuilder.build();
            return new GwCfgArgoGwNetInterfaceCfg(e, wifiWpaSettings);
        }


    }
}
