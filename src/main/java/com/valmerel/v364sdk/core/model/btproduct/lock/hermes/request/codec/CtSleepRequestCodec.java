/*
 * Encodes a CT sleep request as only the optional signature written by the base class, with no
 * body value, so when there is no signature the result is an empty byte array.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.CTSleepRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;

import java.io.IOException;

public class CtSleepRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        // super.encode must run first because it creates the packer that close and toByteArray use
        // here.
        super.encode(hermesRequest);
        // The type check runs after the signature has been packed. A wrong request type still ends
        // in IllegalArgumentException, and the partial buffer is dropped.
        if (!(hermesRequest instanceof CTSleepRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        try {
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
        return packer.toByteArray();
    }

}
