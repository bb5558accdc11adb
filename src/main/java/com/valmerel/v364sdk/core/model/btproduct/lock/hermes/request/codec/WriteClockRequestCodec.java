/*
 * Encodes a clock write as the base class's optional signature followed by a two-element array:
 * the hex-decoded raw clock data and the delta update seconds.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteClockRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteClockRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteClockRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteClockRequest r = ((WriteClockRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            packer.addPayload(Hex.decode(r.getMaintClockRawData()));
            // packLong picks the smallest integer encoding. A delta of 3600 takes three bytes
            // (0xcd 0x0e 0x10), while a negative value uses a signed form.
            packer.packLong(r.getDeltaUpdateSec());
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }


}
