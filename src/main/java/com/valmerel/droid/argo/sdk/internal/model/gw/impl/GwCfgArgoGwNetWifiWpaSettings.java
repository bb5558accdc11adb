/*
 * Represents Wi-Fi WPA settings as a gateway-config entity plus a security-type enum and an
 * optional PSK held beside it. The nested Builder fills a gateway-config builder and, in parallel,
 * remembers the enum and PSK objects, so build can hand both the finished entity and those
 * originals to the constructor. SSID and passphrase reads go to the wrapped entity, and passphrase
 * validity is judged by that entity class's static check.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiPsk;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSecurityType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

/**
 * Wi-Fi WPA settings
 */
class GwCfgArgoGwNetWifiWpaSettings extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiWpaSettings> implements ArgoGwNetWifiWpaSettings {

    private final ArgoGwNetWifiWpaSecurityType securityType;
    private final ArgoGwNetWifiPsk psk;

    protected GwCfgArgoGwNetWifiWpaSettings(GwCfgNetWifiWpaSettings wrappedEntity, ArgoGwNetWifiWpaSecurityType securityType,
                                            ArgoGwNetWifiPsk psk) throws IllegalArgumentException {
        super(wrappedEntity);
        ArgUtils.assertNotNull(securityType);
        this.securityType = securityType;
        this.psk = psk;
    }

    @Override
    public String getSsid() {
        return wrappedEntity.getSsid();
    }

    @Override
    public boolean hasValidSsid() {
        // An empty SSID counts as invalid; a Builder that never receives setSsid produces exactly
        // this case, since it starts from an empty string.
        return !getSsid().isEmpty();
    }

    @Override
    public ArgoGwNetWifiWpaSecurityType getSecurityType() {
        return securityType;
    }

    @Override
    public boolean hasValidPassphrase() {
        return GwCfgNetWifiWpaSettings.isPassphraseValid(wrappedEntity.getPassphrase());
    }

    @Override
    public String getPassphrase() {
        return wrappedEntity.getPassphrase();
    }

    @Override
    public boolean hasPsk() {
        return (psk != null);
    }

    @Override
    public ArgoGwNetWifiPsk getPsk() {
        return psk;
    }

    static class Builder implements ArgoGwNetWifiWpaSettings.Builder {

        private final GwCfgNetWifiWpaSettings.Builder gwCfgBuilder;

        /**
         * Stays null until setSecurityType gets a value, and the constructor checks securityType
         * with ArgUtils.assertNotNull, so build needs an earlier setSecurityType call with a
         * non-null type.
         */
        private ArgoGwNetWifiWpaSecurityType securityType = null;
        private ArgoGwNetWifiPsk psk = null;

        Builder() {
            // Seeded with an empty SSID so the gateway builder has one even if setSsid is never
            // called.
            gwCfgBuilder = new GwCfgNetWifiWpaSettings.Builder()
                    .setSsid("");
        }

        @Override
        public ArgoGwNetWifiWpaSettings.Builder setSsid(String ssid) throws IllegalArgumentException {
            ArgUtils.assertNotNull(ssid);
            gwCfgBuilder.setSsid(ssid);
            return this;
        }

        @Override
        public ArgoGwNetWifiWpaSettings.Builder setSecurityType(ArgoGwNetWifiWpaSecurityType securityType) throws IllegalArgumentException {
            final String securityTypeStr;
            // The enum is mapped to its gateway string first, so an unsupported constant throws
            // before either builder field changes; for example WPA2_PSK becomes "WPA2-PSK".
            if (securityType != null) {
                switch (securityType) {
                    case NONE: {
                        securityTypeStr = "NONE";
                        break;
                    }
                    case WPA_PSK: {
                        securityTypeStr = "WPA-PSK";
                        break;
                    }
                    case WPA2_PSK: {
                        securityTypeStr = "WPA2-PSK";
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException("unsupported value: " + securityType);
                    }
                }
            } else {
                // use empty string
                securityTypeStr = "";
            }
            // A null type reaches the gateway builder as an empty string, while the enum field is
            // set back to null.
            gwCfgBuilder.setSecurityType(securityTypeStr);
            this.securityType = securityType;
            return this;
        }

        @Override
        public ArgoGwNetWifiWpaSettings.Builder setPassphrase(String passphrase) {
            gwCfgBuilder.setPassphrase(passphrase);
            return this;
        }

        @Override
        public ArgoGwNetWifiWpaSettings.Builder setPsk(ArgoGwNetWifiPsk psk) {
            // The gateway builder receives the key as UBytes made from getAsByteArr, and null
            // clears it there; the original object is kept so the built settings can return it
            // from getPsk.
            gwCfgBuilder.setPsk((psk != null) ? UBytes.createUnsafe(psk.getAsByteArr()) : null);
            this.psk = psk;
            return this;
        }

        @Override
        public ArgoGwNetWifiWpaSettings build() {
            // The security type and PSK passed on are the stored originals, not values read back
            // from the gateway entity.
            final GwCfgNetWifiWpaSettings gwCfgEntity = gwCfgBuilder.build();
            return new GwCfgArgoGwNetWifiWpaSettings(gwCfgEntity, securityType, psk);
        }
    }
}
