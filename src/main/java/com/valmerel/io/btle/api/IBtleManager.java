/*
 * Starting point of a BTLE driver, handing out the adapter it uses by default.
 */
package com.valmerel.io.btle.api;

/**
 * Entry point of a BTLE driver.
 */
public interface IBtleManager {

    IBtleAdapter getDefaultAdapter();
}
