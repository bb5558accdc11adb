/*
 * Pairs the firmware info with the file type. Because it is Comparable, file infos can be sorted;
 * implementations define the order.
 */
package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;

/**
 * Firmware file description: firmware info and file type.
 */
public interface IArgoFwFileInfo extends Comparable<IArgoFwFileInfo> {

    ArgoDeviceFirmwareInfo getFirmwareInfo();

    EArgoFwFileType getFileType();
}
