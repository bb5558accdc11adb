/*
 * Reads gate info from a positional int array: indexes 0 to 4 hold customer id, gate id, init
 * level, site code and site gate, in that order, e.g. {7, 12, 1, 300, 5}. An array shorter than
 * five throws ArrayIndexOutOfBoundsException and extra entries are ignored.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.hermes;

import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes.GateInfo;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IGateInfo;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class GateInfoCodec implements CoreCodec<int[], IGateInfo> {
    private static final int CUSTOMER_ID_IDX = 0;
    private static final int GATE_ID_IDX = 1;
    private static final int INIT_LEVEL_DX = 2;
    private static final int SITE_CODE_IDX = 3;
    private static final int SITE_GATE_IDX = 4;

    @Override
    public IGateInfo encode(int[] data) {
        // Values pass to GateInfo in index order, unchanged.
        return new GateInfo(
                data[CUSTOMER_ID_IDX],
                data[GATE_ID_IDX],
                data[INIT_LEVEL_DX],
                data[SITE_CODE_IDX],
                data[SITE_GATE_IDX]
        );
    }

    @Override
    public int[] decode(IGateInfo data) {
        throw new NotImplementedException();
    }
}
