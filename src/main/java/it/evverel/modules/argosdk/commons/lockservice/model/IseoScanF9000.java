/*
 * Holds one scan result with a UUID, a name and a KeySwState, set in the constructor and exposed
 * through getters only; no field is validated.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

import com.valmerel.v364sdk.services.scanservice.model.KeySwState;

public class IseoScanF9000 {

    private String uuid;
    private String name;
    private KeySwState keySwState;

    public IseoScanF9000(String uuid, String name, KeySwState keySwState) {
        this.uuid = uuid;
        this.name = name;
        this.keySwState = keySwState;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public KeySwState getKeySwState() {
        return keySwState;
    }
}
