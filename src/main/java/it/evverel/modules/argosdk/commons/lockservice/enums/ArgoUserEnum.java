/*
 * Closed set of the three Argo user kinds the app distinguishes.
 */
package it.evverel.modules.argosdk.commons.lockservice.enums;

/**
 * App-level kind of an Argo user; ArgoUserFactory turns it, with a subtype, into an ArgoUserId.
 */
public enum ArgoUserEnum {
    RFID_USER,
    PIN_USER,
    BT_USER
}
