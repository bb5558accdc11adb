/*
 * Callbacks with no return values; progress gives byte counts, so 512 done of 2048 total is 25
 * percent.
 */
package com.valmerel.v364sdk.services.firmwareupdateservice.model;

/**
 * Follows a firmware update.
 */
public interface IFirmwareUpdateEvent {

    /**
     * A key validation is about to start a firmware update.
     */
    void initialization();

    void start();

    /**
     * @param total bytes to upload
     * @param done bytes uploaded so far
     */
    void progress(int total, int done);

    void end();
}
