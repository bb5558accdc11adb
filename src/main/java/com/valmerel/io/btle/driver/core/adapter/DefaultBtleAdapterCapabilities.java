/*
 * Holds what an adapter can do and is built through the nested Builder. The builder collects the
 * scan filtering flag and a mutable PHY set, and build copies both into an instance whose set can
 * no longer change. A builder can be reused, and later changes to it do not reach instances
 * already built.
 */
package com.valmerel.io.btle.driver.core.adapter;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapterCapabilities;
import com.valmerel.io.btle.api.core.EBtPhy;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Immutable {@link IBtleAdapterCapabilities}. The builder starts from what every BT LE adapter
 * supports: the LE 1M PHY and no scan filtering.
 */
public class DefaultBtleAdapterCapabilities extends AbstractSimplePojo implements IBtleAdapterCapabilities {

    private final boolean scanFilteringSupported;
    private final Set<EBtPhy> supportedPhySet;

    protected DefaultBtleAdapterCapabilities(final Builder builder) {
        this.scanFilteringSupported = builder.scanFilteringSupported;
        // The EnumSet copy separates the instance from the builder. The unmodifiable wrapper makes
        // any attempt to modify getSupportedPhySet's result throw.
        this.supportedPhySet = Collections.unmodifiableSet(EnumSet.copyOf(builder.supportedPhySet));
    }

    @Override
    public boolean isScanFilteringSupported() {
        return scanFilteringSupported;
    }

    @Override
    public boolean isPhySupported(final EBtPhy phy) throws IllegalArgumentException {
        ArgUtils.assertNotNull(phy);
        return supportedPhySet.contains(phy);
    }

    public Set<EBtPhy> getSupportedPhySet() {
        return supportedPhySet;
    }

    public static class Builder {

        private boolean scanFilteringSupported = false;
        /**
         * Starts with LE 1M. setPhySupported(LE_1M, false) can remove it, leaving an empty set
         * that build still accepts.
         */
        private final Set<EBtPhy> supportedPhySet = EnumSet.of(EBtPhy.LE_1M);

        public Builder setScanFilteringSupported(final boolean scanFilteringSupported) {
            this.scanFilteringSupported = scanFilteringSupported;
            return this;
        }

        public Builder setPhySupported(final EBtPhy phy, final boolean supported) throws IllegalArgumentException {
            ArgUtils.assertNotNull(phy);
            // Adding a PHY twice, or removing one that is absent, changes nothing.
            if (supported) {
                supportedPhySet.add(phy);
            } else {
                supportedPhySet.remove(phy);
            }
            return this;
        }

        public DefaultBtleAdapterCapabilities build() {
            return new DefaultBtleAdapterCapabilities(this);
        }
    }
}
