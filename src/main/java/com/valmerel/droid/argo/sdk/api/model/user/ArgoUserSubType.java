/*
 * Lists the sub types that qualify RFID and Bluetooth user IDs, each named with its parent type as
 * a prefix.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * User sub types.
 */
public enum ArgoUserSubType {

    RFID_ISEO,
    RFID_GENERIC,
    RFID_ISEO_DESFIRE,
    BT_SMARTPHONE,
    BT_GATEWAY,
    BT_RC,
    BT_READER
}
