/*
 * Turns a map of update counters keyed 0 to 6 into an UpdateIdx with seven values, taken in the
 * order of the constants MIFAREKEY_ID through BLACKLIST_ID. Missing keys become 0 and other keys
 * are ignored, e.g. {1=5, 4=2, 9=8} gives (0, 5, 0, 0, 2, 0, 0). A null map throws
 * NullPointerException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.hermes;

import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes.UpdateIdx;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IUpdateIdx;

import java.util.Map;

public class UpdateIdxCodec implements CoreCodec<Map<Integer, Integer>, IUpdateIdx> {

    private static final Integer MIFAREKEY_ID = 0;
    private static final Integer GATE_SETTINGS_ID = 1;
    private static final Integer TIME_PROFILE_ID = 2;
    private static final Integer HOLIDAY_ID = 3;
    private static final Integer DST_ID = 4;
    private static final Integer INIT_ID = 5;
    private static final Integer BLACKLIST_ID = 6;


    @Override
    public IUpdateIdx encode(Map<Integer, Integer> data) {
        // Each conditional mixes Integer and int, so its type is int: a key mapped to null unboxes
        // and throws NullPointerException rather than defaulting to 0.
        return new UpdateIdx(
                data.containsKey(MIFAREKEY_ID) ? data.get(MIFAREKEY_ID) : 0,
                data.containsKey(GATE_SETTINGS_ID) ? data.get(GATE_SETTINGS_ID) : 0,
                data.containsKey(TIME_PROFILE_ID) ? data.get(TIME_PROFILE_ID) : 0,
                data.containsKey(HOLIDAY_ID) ? data.get(HOLIDAY_ID) : 0,
                data.containsKey(DST_ID) ? data.get(DST_ID) : 0,
                data.containsKey(INIT_ID) ? data.get(INIT_ID) : 0,
                data.containsKey(BLACKLIST_ID) ? data.get(BLACKLIST_ID) : 0
        );
    }

    @Override
    public Map<Integer, Integer> decode(IUpdateIdx data) {
        return null;
    }
}
