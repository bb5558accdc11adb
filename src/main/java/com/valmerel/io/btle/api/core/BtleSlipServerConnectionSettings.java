/*
 * Immutable set of PHYs the SLIP server prefers for accepted client connections. The constructor
 * rejects a null or empty set and keeps a read-only copy. isDefaultPreferredPhySet tells whether
 * only the stack's default PHY is asked for, which is what DEFAULT holds.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Settings applied to each client connection accepted by the SLIP server.
 */
public class BtleSlipServerConnectionSettings extends AbstractSimplePojo {

    /**
     * Prefers only the default PHY, so the server leaves the PHY choice to the stack.
     */
    public static final BtleSlipServerConnectionSettings DEFAULT =
            new BtleSlipServerConnectionSettings(EnumSet.of(BtleCoreConstants.DEFAULT_PHY));

    /* preferred PHYs, read-only */
    private final Set<EBtPhy> preferredPhySet;

    public BtleSlipServerConnectionSettings(final Set<EBtPhy> preferredPhySet) throws IllegalArgumentException {
        ArgUtils.assertNotNull(preferredPhySet);
        if (preferredPhySet.isEmpty()) {
            throw new IllegalArgumentException("no preferred PHY");
        }
        // EnumSet.copyOf decouples the stored set from later changes to the caller's set, and the
        // unmodifiable wrapper keeps users of the getter from changing it. EnumSet.copyOf of a
        // non-EnumSet collection needs at least one element, which the emptiness check above
        // ensures.
        this.preferredPhySet = Collections.unmodifiableSet(EnumSet.copyOf(preferredPhySet));
    }

    public Set<EBtPhy> getPreferredPhySet() {
        return preferredPhySet;
    }

    /**
     * True when only the default PHY is preferred.
     */
    public boolean isDefaultPreferredPhySet() {
        // Both conditions are needed: a set holding DEFAULT_PHY plus any other PHY gives false,
        // because the size check fails first.
        return preferredPhySet.size() == 1 && preferredPhySet.contains(BtleCoreConstants.DEFAULT_PHY);
    }
}
