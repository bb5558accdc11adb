/*
 * Exposes a SimplyBT user's remote-control button settings as ArgoUserRcButtons, answering for
 * each button index whether it is available and whether it is enabled. Both getters guard the
 * index with the same 0 to 7 bound before asking the wrapped entity. The nested Builder records
 * the same two per-button flags in a SimplyBT builder and wraps the built value.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

/**
 * API-implementation wrapper for {@link ArgoUserRcButtons} model.
 */
class SbtArgoUserRcButtons extends AbstractArgoModelForeignEntityWrapper<SbtUserRcButtons>
        implements ArgoUserRcButtons {

    SbtArgoUserRcButtons(SbtUserRcButtons sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    /**
     * An index from 0 to 7 is passed to the wrapped entity; an index such as 8 or -1 returns false
     * without reaching it, so callers can ask about any int.
     */
    @Override
    public boolean isButtonAvailable(int buttonIndex) {
        if (isIndexOutOfRange(buttonIndex)) {
            return false;
        }
        return wrappedEntity.isButtonAvailable(buttonIndex);
    }

    @Override
    public boolean isButtonEnabled(int buttonIndex) {
        if (isIndexOutOfRange(buttonIndex)) {
            return false;
        }
        return wrappedEntity.isButtonEnabled(buttonIndex);
    }

    /**
     * Eight buttons, indices 0 through 7 inclusive; both getters share this bound.
     */
    private boolean isIndexOutOfRange(int buttonIndex) {
        return buttonIndex < 0 || buttonIndex > 7;
    }

    static class Builder implements ArgoUserRcButtons.Builder {

        private final SbtUserRcButtons.Builder sbtBuilder;

        Builder() {
            this.sbtBuilder = new SbtUserRcButtons.Builder();
        }

        Builder(SbtUserRcButtons sbtOther) throws IllegalArgumentException {
            this.sbtBuilder = new SbtUserRcButtons.Builder(sbtOther);
        }

        /**
         * Unlike the getters, the setters pass the index to the SimplyBT builder with no range
         * check of their own.
         */
        @Override
        public ArgoUserRcButtons.Builder setButtonAvailable(int buttonIndex, boolean available)
                throws IllegalArgumentException {
            sbtBuilder.setButtonAvailable(buttonIndex, available);
            return this;
        }

        @Override
        public ArgoUserRcButtons.Builder setButtonEnabled(int buttonIndex, boolean enabled)
                throws IllegalArgumentException {
            sbtBuilder.setButtonEnabled(buttonIndex, enabled);
            return this;
        }

        /**
         * Wraps the SimplyBT result, so the built object's getters apply the 0 to 7 guard above.
         */
        @Override
        public SbtArgoUserRcButtons build() {
            return new SbtArgoUserRcButtons(sbtBuilder.build());
        }
    }
}
