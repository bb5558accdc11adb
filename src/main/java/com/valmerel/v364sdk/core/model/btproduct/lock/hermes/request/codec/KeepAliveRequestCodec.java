/*
 * Encodes a keep-alive request as the base class's optional signature followed by a one-element
 * array holding the timeout in seconds.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.KeepAliveRequest;

import java.io.IOException;

public class KeepAliveRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof KeepAliveRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        KeepAliveRequest r = ((KeepAliveRequest) hermesRequest);
        try {
            // packInt chooses the shortest integer form. A timeout of 30 packs as array header
            // 0x91, then positive fixint 0x1e.
            packer.packArrayHeader(1);
            packer.packInt(r.getTimeoutSec());
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
