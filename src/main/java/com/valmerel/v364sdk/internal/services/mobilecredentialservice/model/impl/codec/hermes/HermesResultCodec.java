/*
 * Wraps the result value of a Hermes lock response in a HermesResult, keeping nothing else from
 * the response; a null response throws NullPointerException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.hermes;

import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes.HermesResult;
import com.valmerel.v364sdk.internal.utils.CoreCodec;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class HermesResultCodec implements CoreCodec<HermesResponse, HermesResult> {

    @Override
    public HermesResult encode(HermesResponse data) {
        // Only getResult is read, so any HermesResponse subtype can be passed.
        return new HermesResult(data.getResult());
    }

    @Override
    public HermesResponse decode(HermesResult data) {
        throw new NotImplementedException();

    }
}
