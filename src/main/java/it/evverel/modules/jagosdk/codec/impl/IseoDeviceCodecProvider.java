package it.evverel.modules.jagosdk.codec.impl;

/**
 * Holds one shared battery-percentage decoder and one shared lock codec. Every caller gets the
 * same instances, so they must tolerate shared use.
 */
public class IseoDeviceCodecProvider {

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static final IseoDeviceCodecProvider ourInstance = new IseoDeviceCodecProvider();

    public static IseoDeviceCodecProvider getInstance() {
        return ourInstance;
    }

    private IseoDeviceBatteryPercentageDecoder deviceBatteryPercentageDecoder;

    private IseoSmartLockCodec iseoSmartLockCodec;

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
}
