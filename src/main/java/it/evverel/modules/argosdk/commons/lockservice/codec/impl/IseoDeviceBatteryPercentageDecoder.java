/*
 * Maps each IseoBatteryLevel to a fixed Integer percentage with a switch, checking for null before
 * mapping.
 */
package it.evverel.modules.argosdk.commons.lockservice.codec.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.codec.ISimpleDecoder;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;

/**
 * Turns a battery level class into an approximate percentage. A device without a battery reads
 * full, and LEVEL_NA gives -1 because there is no percentage to report.
 */
public class IseoDeviceBatteryPercentageDecoder implements ISimpleDecoder<IseoBatteryLevel, Integer> {

    @Override
    public Integer decode(IseoBatteryLevel batteryLevel) {
        // The check is done up front with ArgUtils; even without it, a switch on a null enum would
        // throw NullPointerException.
        ArgUtils.assertNotNull(batteryLevel);

        switch (batteryLevel) {
            // Mains powered and full both report 100, so decode(PERMANENT_POWERED_DEVICE) and
            // decode(LEVEL_OK) each return 100.
            case PERMANENT_POWERED_DEVICE:
            case LEVEL_OK:
                return 100;
            case LEVEL_LOW:
                return 50;
            case LEVEL_VERY_LOW:
                return 25;
            case LEVEL_CRITICAL:
                return 10;
            // Every other constant has its own case, so only LEVEL_NA gets here.
            default:
                // LEVEL_NA: no battery data
                return -1;
        }
    }
}
