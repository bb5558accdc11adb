/*
 * Raw legacy scan hit: name, address as bytes and as text, signal strength, timestamp in
 * milliseconds and 16-bit service UUID data.
 */
package com.valmerel.v364sdk.services.scanservice.model;

/**
 * A device found by the legacy scan, with its advertisement data undecoded.
 */
public interface ILegacyScanInfo {

    String getDeviceName();

    byte[] getDeviceAddressAsArr();

    String getDeviceAddressAsString();

    int getRssi();

    long getTimestampMs();

    byte[] getServiceDataUuid16Arr();

    int[] getServiceUuid16Arr();
}
