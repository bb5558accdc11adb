/*
 * Immutable top-level settings of the SLIP server, bundling three parts: what it advertises, the
 * GATT layout it serves, and the settings applied to each client connection it accepts. All three
 * parts are required. The constructor checks them before any field is set, so a built instance
 * never holds a null part and the getters never return null.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Settings of the SLIP server: what it advertises, its GATT layout and the settings of the client
 * connections it accepts.
 */
public class BtleSlipServerSettings extends AbstractSimplePojo {

    private final BtleSlipServerAdvSettings advSettings;
    private final BtleSlipGattConfiguration gattConfiguration;
    private final BtleSlipServerConnectionSettings connectionSettings;

    public BtleSlipServerSettings(final BtleSlipServerAdvSettings advSettings,
                                  final BtleSlipGattConfiguration gattConfiguration,
                                  final BtleSlipServerConnectionSettings connectionSettings) throws IllegalArgumentException {
        // All three are checked before anything is assigned, so a failing argument leaves no
        // partly built object behind.
        ArgUtils.assertNotNull(advSettings);
        ArgUtils.assertNotNull(gattConfiguration);
        ArgUtils.assertNotNull(connectionSettings);

        this.advSettings = advSettings;
        this.gattConfiguration = gattConfiguration;
        this.connectionSettings = connectionSettings;
    }

    public BtleSlipServerAdvSettings getAdvSettings() {
        return advSettings;
    }

    public BtleSlipGattConfiguration getGattConfiguration() {
        return gattConfiguration;
    }

    public BtleSlipServerConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }
}
