/*
 * Encodes an init request as a three-element MessagePack array after the base class's optional
 * signature. The array holds two raw data blocks decoded from hex, then a one-entry map from key 5
 * to the request's init index.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.InitRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class InitRequestCodec extends HermesRequestCodec {

    private static final int INIT_ID = 5;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof InitRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        InitRequest r = ((InitRequest) hermesRequest);
        try {
            packer.packArrayHeader(3);
            // addPayload writes the decoded bytes with no header. Each block must therefore
            // already be one complete MessagePack value, or the array count of 3 would not match
            // the contents.
            packer.addPayload(Hex.decode(r.getMaintGateInitRawData()));
            packer.addPayload(Hex.decode(r.getMaintGateInitBLEtRawData()));
            packer.packMapHeader(1);
            packer.packInt(INIT_ID); //id

            packer.packInt(r.getMaintGateInitIdx()); //value

            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
