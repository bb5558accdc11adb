/*
 * Translates between the Bluetooth-layer device model and the SDK's public device model. Enum
 * conversions go to mapper objects created once in the constructor and kept for the adapter's
 * lifetime. Object values are either wrapped in thin wrapper classes or unwrapped back through
 * ArgoModelWrapUtils. The object-wrapping methods return null for null input. System state has two
 * wrap paths, which differ only in where the support flags and the generation come from.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

public class DefaultArgoSbtDeviceModelAdapter implements IArgoSbtDeviceModelAdapter {

    /**
     * The IArgoModelF2AEnumMapper fields convert Bluetooth-layer enums to SDK enums through
     * getArgoValue. openTypeEnumMapper alone runs the other way, through getForeignEntity, for
     * open types sent to the device.
     */
    private final IArgoModelF2AEnumMapper<SbtDeviceBatteryLevel,ArgoDeviceBatteryLevel> deviceBatteryLevelEnumMapper;
    private final IArgoModelF2AEnumMapper<SbtDeviceOperationalMode,ArgoDeviceOperationalMode> defaultArgoDeviceOperationalModeEnumMapper;
    private final IArgoModelF2AEnumMapper<ESbtDeviceType,ArgoDeviceType> deviceTypeEnumMapper;
    private final IArgoModelF2AEnumMapper<SbtFeatureLevel,ArgoDeviceFeatureLevel> featureLevelEnumMapper;
    private final IArgoModelF2AEnumMapper<SbtNotificationId,ArgoDeviceNotificationType> notificationTypeEnumMapper;
    private final IArgoModelF2AEnumMapper<SbtStatus,ArgoDeviceIoFailureCode> cmdEcEnumMapper;
    private final IArgoModelA2FEnumMapper<SbtOpenType,ArgoDeviceOpenType> openTypeEnumMapper;

    private final IArgoModelF2AEnumMapper<SbtDeviceGeneration, ArgoDeviceGeneration> deviceGenerationEnumMapper;

    /**
     * Each mapper is built here and never replaced, so every call on this adapter shares the same
     * tables.
     */
    public DefaultArgoSbtDeviceModelAdapter(){
        this.deviceBatteryLevelEnumMapper = new DefaultArgoDeviceBatteryLevelEnumMapper();
        this.defaultArgoDeviceOperationalModeEnumMapper = new DefaultArgoDeviceOperationalModeEnumMapper();
        this.deviceTypeEnumMapper = new DefaultArgoDeviceTypeEnumMapper();
        this.featureLevelEnumMapper = new DefaultArgoDeviceFeatureLevelEnumMapper();
        this.notificationTypeEnumMapper = new DefaultArgoDeviceNotificationTypeEnumMapper();
        this.cmdEcEnumMapper = new DefaultArgoDeviceIoFailureCmdEcEnumMapper();
        this.openTypeEnumMapper = new DefaultArgoDeviceOpenTypeEnumMapper();
        this.deviceGenerationEnumMapper = new DefaultArgoDeviceGenerationEnumMapper();
    }

    @Override
    public ArgoDeviceAddress wrapDeviceAddress(final BtDeviceAddress btDeviceAddress) {
        if(btDeviceAddress==null){
            return null;
        }
        // Builds an SbtDeviceMacAddress from the BT address's data and routes it through the
        // overload below, so both overloads yield the same SbtArgoDeviceAddress type.
        return this.wrapDeviceAddress(new SbtDeviceMacAddress(btDeviceAddress.getData()));
    }

    @Override
    public ArgoDeviceAddress wrapDeviceAddress(final SbtDeviceMacAddress sbtDeviceAddress) {
        if(sbtDeviceAddress==null){
            return null;
        }
        return new SbtArgoDeviceAddress(sbtDeviceAddress);
    }

    @Override
    public SbtDeviceMacAddress unwrapDeviceAddress(final ArgoDeviceAddress deviceAddress) throws IllegalArgumentException {
        // Passes SbtArgoDeviceAddress as the expected wrapper class so the helper can return its
        // wrapped SbtDeviceMacAddress; the declared IllegalArgumentException comes from that
        // helper.
        return ArgoModelWrapUtils.unwrapForeignEntity(deviceAddress,SbtArgoDeviceAddress.class);
    }

    @Override
    public BtDeviceAddress unwrapDeviceAddressBt(final ArgoDeviceAddress deviceAddress) throws IllegalArgumentException{
        final SbtDeviceMacAddress sbtDeviceMacAddress = this.unwrapDeviceAddress(deviceAddress);
        // A null from the unwrap step is passed on as null rather than being used to build a
        // BtDeviceAddress.
        if(sbtDeviceMacAddress==null){
            return null;
        }
        return new BtDeviceAddress(sbtDeviceMacAddress.getData());
    }

    @Override
    public ArgoDeviceType wrapDeviceType(final ESbtDeviceType deviceType) {
        // This method and the next three enum wraps only delegate to their mappers. For device
        // type, both a null value and an unmapped value come back as null.
        return this.deviceTypeEnumMapper.getArgoValue(deviceType);
    }

    @Override
    public ArgoDeviceFeatureLevel wrapFeatureLevel(final SbtFeatureLevel featureLevel) {
        return this.featureLevelEnumMapper.getArgoValue(featureLevel);
    }

    @Override
    public ArgoDeviceNotificationType wrapNotification(final SbtNotificationId notificationId){
        return this.notificationTypeEnumMapper.getArgoValue(notificationId);
    }

    @Override
    public ArgoDeviceIoFailureCode wrapCmdFailureStatus(final SbtStatus commandStatus) {
        return this.cmdEcEnumMapper.getArgoValue(commandStatus);
    }

    @Override
    public ArgoDeviceSystemState wrapDeviceSystemState(final SbtDeviceSystemState sbtDeviceSystemState, final SbtDeviceProtocolInfo sbtDeviceProtocolInfo) {

        // With no system state there is nothing to wrap. A null protocol info, by contrast, is
        // tolerated and handled below.
        if(sbtDeviceSystemState==null){
            return null;
        }

        // With no protocol info, every support flag is false, so invitation, door status and user
        // login all read as unsupported.
        final boolean invitationSupported = sbtDeviceProtocolInfo!=null && sbtDeviceProtocolInfo.isInvitationSupported();
        final boolean doorStatusSupported = sbtDeviceProtocolInfo!=null && sbtDeviceProtocolInfo.isDoorStatusSupported();
        final boolean userLoginSupported = sbtDeviceProtocolInfo!=null && sbtDeviceProtocolInfo.isTlvLoginSupported();

        // Missing protocol info defaults to GEN_1, so the resulting state reports isBt5Device as
        // false; when protocol info is present, the generation comes from it.
        final SbtDeviceGeneration sbtDeviceGeneration = sbtDeviceProtocolInfo!=null? sbtDeviceProtocolInfo.getDeviceGeneration() : SbtDeviceGeneration.GEN_1;

        // If any of the three mapper lookups returns null, for example an operational mode missing
        // from its table, the DefaultArgoDeviceSystemState constructor rejects it with
        // IllegalArgumentException instead of a partial state being returned.
        return new DefaultArgoDeviceSystemState(
                this.deviceGenerationEnumMapper.getArgoValue(sbtDeviceGeneration),
                this.defaultArgoDeviceOperationalModeEnumMapper.getArgoValue(sbtDeviceSystemState.getOperationalMode()),
                new SbtArgoDeviceOpenModesState(sbtDeviceSystemState.getOpenModesState()),
                this.deviceBatteryLevelEnumMapper.getArgoValue(sbtDeviceSystemState.getBatteryLevel()),
                sbtDeviceSystemState.isAuxBatteryLow(),
                userLoginSupported,
                invitationSupported,
                sbtDeviceSystemState.isInvitationPending(),
                doorStatusSupported,
                sbtDeviceSystemState.isDoorStatusClosed());
    }

    /**
     * Serves callers that already know the generation. The support flags come from capabilities
     * instead of protocol info, and argoDeviceGeneration is used as given, so a null one is
     * rejected by the state constructor rather than defaulted to GEN_1.
     */
    @Override
    public ArgoDeviceSystemState wrapDeviceSystemState(final SbtDeviceSystemState sbtDeviceSystemState,
                                                       final SbtDeviceCapabilities sbtDeviceCapabilities,
                                                       final ArgoDeviceGeneration argoDeviceGeneration){

        if(sbtDeviceSystemState==null){
            return null;
        }

        // A null capabilities object makes all three support flags false, just as a null protocol
        // info does in the overload above.
        final boolean invitationSupported = sbtDeviceCapabilities!=null && sbtDeviceCapabilities.isInvitationCapability();
        final boolean doorStatusSupported = sbtDeviceCapabilities!=null && sbtDeviceCapabilities.isDoorStatusCapability();
        final boolean userLoginSupported = sbtDeviceCapabilities!=null && sbtDeviceCapabilities.isTlvLoginCapability();

        // The argument order must match the constructor: user login comes before the two
        // invitation flags, and door support comes before door closed. All of these are plain
        // booleans, so a swap would still compile and silently mislabel the flags.
        return new DefaultArgoDeviceSystemState(
                argoDeviceGeneration,
                this.defaultArgoDeviceOperationalModeEnumMapper.getArgoValue(sbtDeviceSystemState.getOperationalMode()),
                new SbtArgoDeviceOpenModesState(sbtDeviceSystemState.getOpenModesState()),
                this.deviceBatteryLevelEnumMapper.getArgoValue(sbtDeviceSystemState.getBatteryLevel()),
                sbtDeviceSystemState.isAuxBatteryLow(),
                userLoginSupported,
                invitationSupported,
                sbtDeviceSystemState.isInvitationPending(),
                doorStatusSupported,
                sbtDeviceSystemState.isDoorStatusClosed());

    }

    @Override
    public ArgoDeviceSystemStateExt wrapDeviceSystemStateExt(final SbtDeviceSystemStateExt sbtDeviceSystemStateExt) {
        if(sbtDeviceSystemStateExt==null){
            return null;
        }
        // The extended state is wrapped directly, with no field mapping done here.
        return new SbtArgoDeviceSystemStateExt(sbtDeviceSystemStateExt);
    }

    @Override
    public SbtOpenType unwrapOpenType(final ArgoDeviceOpenType openType){
        // This is the only outbound enum conversion: an SDK open type becomes the Bluetooth-layer
        // value, and null or an unmapped type gives null.
        return this.openTypeEnumMapper.getForeignEntity(openType);
    }

    @Override
    public SbtLoginOptions unwrapLoginOptions(final ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException{
        // Like address unwrapping, this expects the SbtArgoDeviceLoginOptions wrapper produced by
        // the builders below.
        return ArgoModelWrapUtils.unwrapForeignEntity(loginOptions,SbtArgoDeviceLoginOptions.class);
    }

    @Override
    public ArgoDeviceLoginOptions.Builder createLoginOptionsBuilder() {
        return new SbtArgoDeviceLoginOptions.Builder();
    }

    @Override
    public ArgoDeviceLoginOptions.Builder createLoginOptionsBuilder(final ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException{
        // Null is rejected before unwrapping. The builder is then seeded from the unwrapped
        // SbtLoginOptions, so it starts from the caller's existing options.
        ArgUtils.assertNotNull(loginOptions);
        final SbtLoginOptions sbtLoginOptions = this.unwrapLoginOptions(loginOptions);
        return new SbtArgoDeviceLoginOptions.Builder(sbtLoginOptions);
    }

    @Override
    public ArgoDeviceFirmwareInfo wrapFirmwareInfo(SbtDeviceFirmwareInfo sbtFirmwareInfo) {
        if(sbtFirmwareInfo==null){
            return null;
        }
        // Null returns null here; otherwise the conversion is left to
        // DefaultArgoDeviceFirmwareInfo.fromSbtValue.
        return DefaultArgoDeviceFirmwareInfo.fromSbtValue(sbtFirmwareInfo);
    }

}
