/*
 * Encodes a DST write as the base class's optional signature followed by [raw DST data, {4: DST
 * index}]. The raw data is decoded from hex and written verbatim.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteDstRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteDstRequestCodec extends HermesRequestCodec {

    private static final int DST_ID = 4;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteDstRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteDstRequest r = ((WriteDstRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            // The decoded bytes get no header from this call, so they must already be one
            // MessagePack value to fill the array's first slot.
            packer.addPayload(Hex.decode(r.getMaintDSTRawData()));
            // The map holds one pair keyed by DST_ID. An index of 7 packs as 0x81 0x04 0x07.
            packer.packMapHeader(1);
            packer.packInt(DST_ID); //id

            packer.packInt(r.getMaintDSTIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
