/*
 * Picks the device type from the requested product class, creates a device for the address through
 * the given factory, and wraps that device in the matching product. getBTProduct chooses the
 * session kind itself, while getBTLegacyProduct takes it from the caller's flag. Both use
 * createDevice, which checks the factory and the address text before it asks the factory for a
 * device.
 */
package com.valmerel.v364sdk.core.model.btproduct;

import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceType;
import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;
import com.valmerel.v364sdk.core.model.btproduct.bootloader.impl.IseoIBTBootloader;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.IseoApplicationF9000ON;
import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;

/**
 * Creates the product of a requested kind on a Bluetooth device made for its address. Locks and
 * keys running their application are reached through a CSL secure session, a bootloader through
 * the plain connection. The result is null when the kind is unknown, the address is not a
 * Bluetooth address or no device factory is given.
 */
public class BTProductFactory {

    /**
     * @param productClass IseoLock, IF9000Application or IBTBootloader (or their implementations)
     */
    public BTProduct getBTProduct(BtleV364DeviceFactory deviceFactory, String address, String name, Class<?> productClass) {
        // Classes are compared by identity, so only the listed classes match and any other
        // subclass or implementation falls through to null. For example, IF9000Application.class
        // and IseoApplicationF9000ON.class both give an IseoApplicationF9000ON on a SECURE device.
        if (productClass == IseoLock.class || productClass == IF9000Application.class
                || productClass == IseoApplicationF9000ON.class) {
            IBtleV364Device device = createDevice(deviceFactory, BtleV364DeviceType.SECURE, address);
            if (device == null) {
                return null;
            }
            // Inside this branch, anything that is not IseoLock.class is one of the two F9000
            // classes, so the else side needs no further test.
            return productClass == IseoLock.class ? new IseoLock(name, device) : new IseoApplicationF9000ON(name, device);
        }
        if (productClass == IBTBootloader.class || productClass == IseoIBTBootloader.class) {
            IBtleV364Device device = createDevice(deviceFactory, BtleV364DeviceType.INSECURE, address);
            return device != null ? new IseoIBTBootloader(name, device) : null;
        }
        return null;
    }

    /**
     * @param secure whether the device is reached through a CSL secure session
     * @param productClass BtLegacyProduct or BtCsrLegacyProduct
     */
    public BTProduct getBTLegacyProduct(BtleV364DeviceFactory deviceFactory, String address, String name, boolean secure, Class<?> productClass) {
        if (productClass != BtLegacyProduct.class && productClass != BtCsrLegacyProduct.class) {
            return null;
        }
        // secure=true gives a SECURE device and false gives an INSECURE one; the product class
        // only picks the wrapper, not the session.
        IBtleV364Device device = createDevice(deviceFactory,
                secure ? BtleV364DeviceType.SECURE : BtleV364DeviceType.INSECURE, address);
        if (device == null) {
            return null;
        }
        return productClass == BtLegacyProduct.class ? new BtLegacyProduct(name, device) : new BtCsrLegacyProduct(name, device);
    }

    /**
     * Every rejected input gives null instead of an exception, so callers check for a single
     * failure value.
     */
    private static IBtleV364Device createDevice(BtleV364DeviceFactory deviceFactory, BtleV364DeviceType type, String address) {
        if (deviceFactory == null || address == null) {
            return null;
        }
        try {
            // The address is parsed only to validate the text; the parsed value is thrown away and
            // the factory gets the original string. An IllegalArgumentException from a malformed
            // address becomes null.
            BtDeviceAddress.fromString(address);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return deviceFactory.createBtleV364Device(type, address);
    }
}
