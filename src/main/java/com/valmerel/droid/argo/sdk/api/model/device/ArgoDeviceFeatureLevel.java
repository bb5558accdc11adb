/*
 * Levels are declared in rising order, so ordinal() and compareTo follow the level number.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device feature levels, higher levels support more features.
 */
public enum ArgoDeviceFeatureLevel {

    FL_0,
    FL_1,
    FL_2,
    FL_3,
    FL_4,
    FL_5,
    FL_6
}
