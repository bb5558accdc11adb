/*
 * Single factory method that builds the platform's IScanManagerService; creation failures surface
 * as V364SdkException.
 */
package com.valmerel.v364sdk.services.scanservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;

/**
 * Creates the scan service of a platform.
 */
public interface IScanManagerFactory {

    IScanManagerService createScanManager() throws V364SdkException;
}
