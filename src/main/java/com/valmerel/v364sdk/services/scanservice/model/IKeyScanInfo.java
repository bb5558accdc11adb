/*
 * Read-only view of a scanned F9000 key: its id, name and running software.
 */
package com.valmerel.v364sdk.services.scanservice.model;

/**
 * An F9000 key found by the scan.
 */
public interface IKeyScanInfo {

    String getUuid();

    KeySwState getKeySwState();

    String getName();
}
