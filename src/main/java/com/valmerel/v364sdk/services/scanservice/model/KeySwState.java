/*
 * Which software a scanned F9000 key reports running, read through IKeyScanInfo.
 */
package com.valmerel.v364sdk.services.scanservice.model;

/**
 * Software an F9000 key is running, as its advertisement tells.
 */
public enum KeySwState {
    APPLICATION,
    BOOTLOADER
}
