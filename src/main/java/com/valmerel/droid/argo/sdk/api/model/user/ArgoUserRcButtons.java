/*
 * Holds per-button flags for a remote control user, with each button, addressed by an int index,
 * carrying an available flag and an enabled flag. The Builder's setters may throw
 * IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Remote control buttons of a user.
 */
public interface ArgoUserRcButtons {

    boolean isButtonAvailable(int buttonIndex);

    boolean isButtonEnabled(int buttonIndex);

    interface Builder {

        ArgoUserRcButtons.Builder setButtonAvailable(int buttonIndex, boolean available) throws IllegalArgumentException;

        ArgoUserRcButtons.Builder setButtonEnabled(int buttonIndex, boolean enabled) throws IllegalArgumentException;

        ArgoUserRcButtons build();
    }
}
