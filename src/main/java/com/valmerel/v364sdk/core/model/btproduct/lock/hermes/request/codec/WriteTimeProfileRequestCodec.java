/*
 * Encodes a time-profile write as the base class's optional signature followed by a two-element
 * array. It holds the hex-decoded raw time-profile data, then a one-entry map from key 2 to the
 * time-profile index.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteTimeProfileRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteTimeProfileRequestCodec extends HermesRequestCodec {

    private static final int TIME_PROFILE_ID = 2;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteTimeProfileRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteTimeProfileRequest r = ((WriteTimeProfileRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            packer.addPayload(Hex.decode(r.getMaintTimeProfilesRawData()));
            // The header count of 1 must match the single key/value pair written below. An index
            // of 300 packs as 0x81 0x02 0xcd 0x01 0x2c.
            packer.packMapHeader(1);
            packer.packInt(TIME_PROFILE_ID); //id

            packer.packInt(r.getMaintTimeProfilesIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
