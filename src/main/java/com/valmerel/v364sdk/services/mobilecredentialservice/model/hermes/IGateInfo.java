/*
 * Read-only gate identity of a lock: its customer, gate and site numbers, plus its initialization
 * level.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes;

/**
 * Identity of the gate a lock is initialized as.
 */
public interface IGateInfo {

    int getCustomerId();

    int getGateId();

    int getInitLevel();

    int getSiteCode();

    int getSiteGate();
}
