/*
 * Names a firmware and gives its version as text and as an int. Because it is Comparable, a list
 * of them can be sorted directly.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Firmware name and version; instances are ordered by name, then version.
 */
public interface ArgoDeviceFirmwareInfo extends Comparable<ArgoDeviceFirmwareInfo> {

    String getBaseName();

    String getFullName();

    String getVersionText();

    int getVersionInt();
}
