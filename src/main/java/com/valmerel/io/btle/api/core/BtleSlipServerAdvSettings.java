/*
 * Immutable holder pairing the advertising data the SLIP server sends with an optional scan
 * response. The advertising data is required and checked on construction. The scan response may be
 * null, meaning none is sent.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * What the SLIP server advertises: the advertising data and, optionally, the scan response data.
 */
public class BtleSlipServerAdvSettings extends AbstractSimplePojo {

    private final BtleSlipServerAdvData advData;

    /* null when no scan response is sent */
    private final BtleSlipServerAdvData scanRespData;

    public BtleSlipServerAdvSettings(final BtleSlipServerAdvData advData, final BtleSlipServerAdvData scanRespData) throws IllegalArgumentException {
        // Only the advertising data is checked, so a null scan response is accepted and
        // getScanRespData returns it unchanged.
        ArgUtils.assertNotNull(advData);
        this.advData = advData;
        this.scanRespData = scanRespData;
    }

    public BtleSlipServerAdvData getAdvData() {
        return advData;
    }

    public BtleSlipServerAdvData getScanRespData() {
        return scanRespData;
    }
}
