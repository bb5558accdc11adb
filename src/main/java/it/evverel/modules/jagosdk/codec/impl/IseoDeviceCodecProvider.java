/*
 * Keeps one shared instance of each device codec and decoder, created when the class loads. Every
 * getter returns that same object, so all callers in the program reuse the same codec instances
 * instead of constructing their own. The percentage decoder and lock codec are made in the private
 * constructor, the other three in field initializers. Both run before getInstance can return, so
 * no getter returns null.
 */
package it.evverel.modules.jagosdk.codec.impl;

public class IseoDeviceCodecProvider {

    /**
     * Initialized during class loading, so the first getInstance call already finds a fully
     * constructed provider.
     */
    private static final IseoDeviceCodecProvider ourInstance = new IseoDeviceCodecProvider();

    public static IseoDeviceCodecProvider getInstance() {
        return ourInstance;
    }

    private IseoDeviceBatteryPercentageDecoder deviceBatteryPercentageDecoder;

    private IseoSmartLockCodec iseoSmartLockCodec;

    private IseoDeviceBatteryLevelCodec deviceBatteryLevelCodec = new IseoDeviceBatteryLevelCodec();
    private IseoArgoDeviceTypeCodec argoDeviceTypeCodec = new IseoArgoDeviceTypeCodec();
    private IseoV364DeviceTypeCodec v364DeviceTypeCodec = new IseoV364DeviceTypeCodec();

    /**
     * Private so that the only instance is the static one above.
     */
    private IseoDeviceCodecProvider() {
        deviceBatteryPercentageDecoder = new IseoDeviceBatteryPercentageDecoder();
        iseoSmartLockCodec = new IseoSmartLockCodec();

    }

    public IseoDeviceBatteryPercentageDecoder getDeviceBatteryPercentageDecoder() {
        return deviceBatteryPercentageDecoder;
    }

    public IseoSmartLockCodec getIseoSmartLockCodec() {
        return iseoSmartLockCodec;
    }

    public IseoDeviceBatteryLevelCodec getDeviceBatteryLevelCodec() {
        return deviceBatteryLevelCodec;
    }

    public IseoArgoDeviceTypeCodec getArgoDeviceTypeCodec() {
        return argoDeviceTypeCodec;
    }

    public IseoV364DeviceTypeCodec getV364DeviceTypeCodec() {
        return v364DeviceTypeCodec;
    }
}
