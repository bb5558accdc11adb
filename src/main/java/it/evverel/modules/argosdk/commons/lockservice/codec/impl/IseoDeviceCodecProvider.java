/*
 * Builds one shared set of advertisement parsers and lock decoders when the class is initialised,
 * and hands them out through getters. The Argo lock decoder is given the same advertising parser
 * and battery-percentage decoder instances the provider keeps, so callers of the getters and that
 * decoder use the same objects. The V364 decoder takes no collaborators.
 */
package it.evverel.modules.argosdk.commons.lockservice.codec.impl;

import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

import it.evverel.modules.argosdk.commons.lockservice.codec.ISimpleDecoder;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanMobileCredential;

import java.util.List;

public class IseoDeviceCodecProvider {

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking and returns
     * this one object on every call.
     */
    private static final IseoDeviceCodecProvider ourInstance = new IseoDeviceCodecProvider();

    public static IseoDeviceCodecProvider getInstance() {
        return ourInstance;
    }

    private final ISbtBtAdvertisingParser sbtBtAdvertisingParser = new DefaultSbtBtAdvertisingParser();
    private final IBtleAdvDataCodecProvider btleAdvDataCodecProvider = new DefaultBtleAdvDataCodecProvider();

    private final ISimpleDecoder<IseoBatteryLevel, Integer> batteryPercentageDecoder = new IseoDeviceBatteryPercentageDecoder();
    /**
     * Field initialisers run in textual order. The parser and battery decoder above must stay
     * declared before this line, or this constructor would receive null for them.
     */
    private final ISimpleDecoder<ILegacyScanInfo, IseoLegacyScanLock> legacyScanArgoLockDecoder = new LegacyScanArgoLockDecoder(sbtBtAdvertisingParser, batteryPercentageDecoder);
    private final ISimpleDecoder<IseoLegacyScanMobileCredential, List<IseoLegacyScanLock>> legacyScanV364LockDecoder = new LegacyScanV364LockDecoder();

    /**
     * Private, so the eager instance above is the only one that can exist.
     */
    private IseoDeviceCodecProvider() {
    }

    public ISbtBtAdvertisingParser getSbtBtAdvertisingParser() {
        return sbtBtAdvertisingParser;
    }

    public ISimpleDecoder<ILegacyScanInfo, IseoLegacyScanLock> getLegacyScanArgoLockDecoder() {
        return legacyScanArgoLockDecoder;
    }

    public ISimpleDecoder<IseoLegacyScanMobileCredential, List<IseoLegacyScanLock>> getLegacyScanV364LockDecoder() {
        return legacyScanV364LockDecoder;
    }

    public IBtleAdvDataCodecProvider getBtleAdvDataCodecProvider() {
        return btleAdvDataCodecProvider;
    }
}
