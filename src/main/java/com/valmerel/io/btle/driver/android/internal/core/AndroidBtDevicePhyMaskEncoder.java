/*
 * Turns a set of EBtPhy values into one Android PHY bit mask. Each member ORs in its matching
 * BluetoothDevice mask constant, so the order of the set does not change the result.
 */
package com.valmerel.io.btle.driver.android.internal.core;

import android.bluetooth.BluetoothDevice;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.EBtPhy;

import java.util.Set;

/**
 * Encodes a set of preferred PHYs as the PHY mask of {@link BluetoothDevice} (PHY_LE_1M_MASK,
 * PHY_LE_2M_MASK, PHY_LE_CODED_MASK), as setPreferredPhy takes it.
 */
public class AndroidBtDevicePhyMaskEncoder implements ISimpleEncoder<Set<EBtPhy>, Integer> {

    @Override
    public Integer encode(final Set<EBtPhy> phySet) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(phySet);

        // An empty set is rejected rather than returned as 0, a mask with no PHY bit set.
        if (phySet.isEmpty()) {
            throw new InvalidInputException("no PHY given");
        }

        int mask = 0;
        for (final EBtPhy phy : phySet) {
            // Example: {LE_1M, LE_CODED} gives PHY_LE_1M_MASK | PHY_LE_CODED_MASK. A constant with
            // no case here adds no bit.
            switch (phy) {
                case LE_1M:
                    mask |= BluetoothDevice.PHY_LE_1M_MASK;
                    break;
                case LE_2M:
                    mask |= BluetoothDevice.PHY_LE_2M_MASK;
                    break;
                case LE_CODED:
                    mask |= BluetoothDevice.PHY_LE_CODED_MASK;
                    break;
            }
        }
        return mask;
    }
}
