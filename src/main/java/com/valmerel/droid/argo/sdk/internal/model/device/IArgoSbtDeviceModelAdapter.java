/*
 * Extends the address adapter with conversions for the rest of the device data. Wrap methods turn
 * SimplyBT or BTLE values into API values, unwrap methods turn API values back, and the builder
 * methods create login options. Only unwrapDeviceAddressBt, unwrapLoginOptions and the copying
 * builder declare IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.internal.model.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

/**
 * Converts device data between the SimplyBT and the API model.
 */
public interface IArgoSbtDeviceModelAdapter extends IArgoSbtDeviceAddressModelAdapter {

    /**
     * Overloads the inherited wrapDeviceAddress for a BTLE address, so addresses from both sources
     * end up as the same API type.
     */
    ArgoDeviceAddress wrapDeviceAddress(BtDeviceAddress btDeviceAddress);

    /**
     * Takes a Bt suffix because Java cannot overload on return type alone, and the inherited
     * unwrapDeviceAddress already takes the same parameter. It can reject an address with
     * IllegalArgumentException.
     */
    BtDeviceAddress unwrapDeviceAddressBt(ArgoDeviceAddress deviceAddress) throws IllegalArgumentException;

    ArgoDeviceType wrapDeviceType(ESbtDeviceType deviceType);

    ArgoDeviceFeatureLevel wrapFeatureLevel(SbtFeatureLevel featureLevel);

    ArgoDeviceNotificationType wrapNotification(SbtNotificationId notificationId);

    ArgoDeviceIoFailureCode wrapCmdFailureStatus(SbtStatus commandStatus);

    /**
     * Builds the system state from the SimplyBT state plus protocol info.
     */
    ArgoDeviceSystemState wrapDeviceSystemState(SbtDeviceSystemState sbtDeviceSystemState, SbtDeviceProtocolInfo sbtDeviceProtocolInfo);

    /**
     * This second form takes device capabilities and an API device generation the caller already
     * knows.
     */
    ArgoDeviceSystemState wrapDeviceSystemState(SbtDeviceSystemState sbtDeviceSystemState, SbtDeviceCapabilities sbtDeviceCapabilities, ArgoDeviceGeneration argoDeviceGeneration);

    ArgoDeviceSystemStateExt wrapDeviceSystemStateExt(SbtDeviceSystemStateExt sbtDeviceSystemStateExt);

    /**
     * The only unwrap here that declares no exception.
     */
    SbtOpenType unwrapOpenType(ArgoDeviceOpenType openType);

    SbtLoginOptions unwrapLoginOptions(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException;

    ArgoDeviceLoginOptions.Builder createLoginOptionsBuilder();

    /**
     * Starts the builder from existing options, which may be rejected with
     * IllegalArgumentException. The form above takes no starting options.
     */
    ArgoDeviceLoginOptions.Builder createLoginOptionsBuilder(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException;

    ArgoDeviceFirmwareInfo wrapFirmwareInfo(SbtDeviceFirmwareInfo sbtFirmwareInfo);
}
