/*
 * Maps each log event from the Nordic DFU library to an SLF4J level and puts the device address in
 * front of the message.
 */
package com.valmerel.droid.argo.sdk.nrf;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuLogListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards the log events of the NRF DFU library to the SDK log, keeping their level.
 */
public class ArgoNrfDfuLogProxy implements DfuLogListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArgoNrfDfuLogProxy.class);

    @Override
    public void onLogEvent(final String deviceAddress, final int level, final String message) {
        // The checks run from the highest threshold down, so the first one the level reaches wins.
        // Library verbose goes to debug, and any level below LOG_LEVEL_VERBOSE falls through to
        // trace.
        if (level >= DfuBaseService.LOG_LEVEL_ERROR) {
            LOGGER.error("NRF-DFU [{}]: {}", deviceAddress, message);
        } else if (level >= DfuBaseService.LOG_LEVEL_WARNING) {
            LOGGER.warn("NRF-DFU [{}]: {}", deviceAddress, message);
        } else if (level >= DfuBaseService.LOG_LEVEL_INFO) {
            LOGGER.info("NRF-DFU [{}]: {}", deviceAddress, message);
        } else if (level >= DfuBaseService.LOG_LEVEL_VERBOSE) {
            LOGGER.debug("NRF-DFU [{}]: {}", deviceAddress, message);
        } else {
            LOGGER.trace("NRF-DFU [{}]: {}", deviceAddress, message);
        }
    }
}
