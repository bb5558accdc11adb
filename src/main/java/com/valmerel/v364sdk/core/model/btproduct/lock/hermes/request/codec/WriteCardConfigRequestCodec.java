/*
 * Encodes a card configuration write as the base class's optional signature followed by a
 * two-element array. It holds the hex-decoded raw config data, then a one-entry map from key 0 to
 * the config index.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteCardConfigRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteCardConfigRequestCodec extends HermesRequestCodec {

    private static final int MIFAREKEY_ID = 0;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteCardConfigRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteCardConfigRequest r = ((WriteCardConfigRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            // addPayload adds the decoded bytes with no header. They must already be one complete
            // MessagePack value to count as the array's first element.
            packer.addPayload(Hex.decode(r.getMaintCardConfigRawData()));

            packer.packMapHeader(1);
            packer.packInt(MIFAREKEY_ID); //id

            packer.packInt(r.getMaintCardConfigIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }

}
