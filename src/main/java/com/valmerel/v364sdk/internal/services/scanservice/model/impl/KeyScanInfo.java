/*
 * Holds the identifier, advertised name and software state (application or bootloader) of a key
 * found in a scan; the values are set once in the constructor and only read afterwards.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl;

import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.KeySwState;

public class KeyScanInfo implements IKeyScanInfo {
    private String uuid;
    private String name;
    private KeySwState keySwState;

    /**
     * Stores the arguments as given; null is not rejected.
     */
    public KeyScanInfo(String uuid, String name, KeySwState keySwState) {
        this.uuid = uuid;
        this.name = name;
        this.keySwState = keySwState;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public KeySwState getKeySwState() {
        return keySwState;
    }

    @Override
    public String getName() {
        return name;
    }
}
