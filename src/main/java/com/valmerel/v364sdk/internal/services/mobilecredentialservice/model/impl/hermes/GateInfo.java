/*
 * Plain IGateInfo value for a Hermes gate: five integers fixed by the constructor and returned
 * unchanged by the getters, with no range checks.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IGateInfo;

public class GateInfo implements IGateInfo {

    private int customerId;
    private int gateId;
    private int initLevel;
    private int siteCode;
    private int siteGate;

    /**
     * All five parameters are int, so swapped arguments compile silently; the order is customer,
     * gate, init level, site code, site gate.
     */
    public GateInfo(int customerId, int gateId, int initLevel, int siteCode, int siteGate) {
        this.customerId = customerId;
        this.gateId = gateId;
        this.initLevel = initLevel;
        this.siteCode = siteCode;
        this.siteGate = siteGate;
    }

    @Override
    public int getCustomerId() {
        return customerId;
    }

    @Override
    public int getGateId() {
        return gateId;
    }

    @Override
    public int getInitLevel() {
        return initLevel;
    }

    @Override
    public int getSiteCode() {
        return siteCode;
    }

    @Override
    public int getSiteGate() {
        return siteGate;
    }
}
