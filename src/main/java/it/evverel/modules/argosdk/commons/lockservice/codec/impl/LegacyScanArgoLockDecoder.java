/*
 * Turns one legacy scan result from an Argo lock into an IseoLegacyScanLock. The advertising
 * parser reads the scan's 16-bit service UUID array twice: once for the device type and once for
 * the system state. The state's raw battery value is mapped to an IseoBatteryLevel, and the
 * injected decoder turns that level into a percentage. The state's operational mode and open-mode
 * flags become the lock's boolean fields, and the vendor is always ISEO_ARGO.
 */
package it.evverel.modules.argosdk.commons.lockservice.codec.impl;

import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

import it.evverel.modules.argosdk.commons.lockservice.codec.ISimpleDecoder;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceType;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;

public class LegacyScanArgoLockDecoder implements ISimpleDecoder<ILegacyScanInfo, IseoLegacyScanLock> {

    /**
     * Both collaborators come from the constructor; IseoDeviceCodecProvider passes in its own
     * shared instances.
     */
    private final ISbtBtAdvertisingParser sbtBtAdvertisingParser;
    private final ISimpleDecoder<IseoBatteryLevel, Integer> batteryPercentageDecoder;

    public LegacyScanArgoLockDecoder(ISbtBtAdvertisingParser sbtBtAdvertisingParser, ISimpleDecoder<IseoBatteryLevel, Integer> batteryPercentageDecoder) {
        this.sbtBtAdvertisingParser = sbtBtAdvertisingParser;
        this.batteryPercentageDecoder = batteryPercentageDecoder;
    }

    @Override
    public IseoLegacyScanLock decode(ILegacyScanInfo scanInfo) {
        // Both parses read the same UUID array from the scan info, so the device type and the
        // state describe one advertisement.
        final ESbtDeviceType deviceType = sbtBtAdvertisingParser.parseDeviceType(scanInfo.getServiceUuid16Arr());
        final SbtDeviceSystemState deviceState = sbtBtAdvertisingParser.parseDeviceState(scanInfo.getServiceUuid16Arr());

        final String lockMdwName = scanInfo.getDeviceName();
        // The name and the company name are both taken from the advertised device name.
        final String lockCompanyName = scanInfo.getDeviceName();
        final String address = scanInfo.getDeviceAddressAsString();
        final int rssi = scanInfo.getRssi();

        IseoDeviceType iseoDeviceType = this.getIseoDeviceType(deviceType);
        // The mapped level, not the raw parser value, is what the percentage decoder receives
        // next.
        IseoBatteryLevel iseoBatteryLevel = getIseoBatteryLevel(deviceState.getBatteryLevel());

        int batteryPercentage = this.batteryPercentageDecoder.decode(iseoBatteryLevel);

        // A missing operational mode leaves both flags false. Mode 1 sets only the first flag,
        // mode 2 sets only the second, and any other value sets neither.
        boolean isArgoLockOrLocker = deviceState.getOperationalMode() != null && deviceState.getOperationalMode().getValue() == 1;
        boolean isAriesOrLibra = deviceState.getOperationalMode() != null && deviceState.getOperationalMode().getValue() == 2;

        boolean isInPrivacyMode = deviceState.getOpenModesState().isPrivacyMode();
        boolean isInVipMode = deviceState.getOpenModesState().isVipMode();
        boolean isInPassageModeNormal = deviceState.getOpenModesState().isPassageModeNormal();

        return new IseoLegacyScanLock(lockMdwName,
                                      lockCompanyName,
                                      address,
                                      IseoDeviceVendor.ISEO_ARGO,
                                      iseoBatteryLevel,
                                      batteryPercentage,
                                      rssi,
                                      iseoDeviceType,
                                      isArgoLockOrLocker,
                                      isInPrivacyMode,
                                      isInVipMode,
                                      isInPassageModeNormal,
                                      isAriesOrLibra);
    }

    /**
     * Maps the raw battery value: 0, 2, 3, 4 and 5 each have their own level, while 1, negatives
     * and anything above 5 fall to LEVEL_NA. For example, raw 3 gives LEVEL_LOW and raw 1 gives
     * LEVEL_NA.
     */
    private IseoBatteryLevel getIseoBatteryLevel(SbtDeviceBatteryLevel batteryLevel) {
        IseoBatteryLevel iseoBatteryLevel;
        switch (batteryLevel.getValue()) {
            case 0:
                iseoBatteryLevel = IseoBatteryLevel.PERMANENT_POWERED_DEVICE;
                break;
            case 2:
                iseoBatteryLevel = IseoBatteryLevel.LEVEL_OK;
                break;
            case 3:
                iseoBatteryLevel = IseoBatteryLevel.LEVEL_LOW;
                break;
            case 4:
                iseoBatteryLevel = IseoBatteryLevel.LEVEL_VERY_LOW;
                break;
            case 5:
                iseoBatteryLevel = IseoBatteryLevel.LEVEL_CRITICAL;
                break;
            default:
                iseoBatteryLevel = IseoBatteryLevel.LEVEL_NA;
        }
        return iseoBatteryLevel;
    }

    /**
     * Translates seven parser device types one to one, renaming X1R_EVO to X1REVO, STYLOS_LED to
     * STYLOS and STYLOS_KD to STYLOS_DISPLAY; every other type becomes UNKNOWN.
     */
    private IseoDeviceType getIseoDeviceType(ESbtDeviceType deviceType) {
        IseoDeviceType iseoDeviceType;
        switch (deviceType) {
            case LIBRA:
                iseoDeviceType = IseoDeviceType.LIBRA;
                break;
            case LOCKER:
                iseoDeviceType = IseoDeviceType.LOCKER;
                break;
            case ARIES:
                iseoDeviceType = IseoDeviceType.ARIES;
                break;
            case X1R_EVO:
                iseoDeviceType = IseoDeviceType.X1REVO;
                break;
            case STYLOS_LED:
                iseoDeviceType = IseoDeviceType.STYLOS;
                break;
            case STYLOS_KD:
                iseoDeviceType = IseoDeviceType.STYLOS_DISPLAY;
                break;
            case SMART_RELAY:
                iseoDeviceType = IseoDeviceType.SMART_RELAY;
                break;
            default:
                iseoDeviceType = IseoDeviceType.UNKNOWN;
        }
        return iseoDeviceType;
    }
}
