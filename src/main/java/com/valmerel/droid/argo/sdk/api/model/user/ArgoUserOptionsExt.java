/*
 * Holds extended user flags that block opening, log reading, configuration parameter writes and
 * full user list administration, plus an open inhibition capability flag. Each flag is read by an
 * is method and set through the chained Builder setters before build().
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Extended user options(inhibitions).
 */
public interface ArgoUserOptionsExt {

    boolean isOpenInhibitionEnabled();

    boolean isOpenInhibitionCapability();

    boolean isLogReadInhibitionEnabled();

    boolean isCfgParamWriteInhibitionEnabled();

    boolean isUserWlFullAdminInhibitionEnabled();

    interface Builder {

        Builder setOpenInhibitionEnabled(boolean enabled);

        Builder setOpenInhibitionCapability(boolean enabled);

        Builder setLogReadInhibitionEnabled(boolean enabled);

        Builder setCfgParamWriteInhibitionEnabled(boolean enabled);

        Builder setUserWlFullAdminInhibitionEnabled(boolean enabled);

        ArgoUserOptionsExt build();
    }
}
