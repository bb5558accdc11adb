/*
 * Encodes a factory-reset request as the base class's optional signature followed by a one-element
 * array whose single element is the hex-decoded reset data.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ResetToFactoryRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class ResetToFactoryRequestCodec extends HermesRequestCodec {
    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof ResetToFactoryRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        ResetToFactoryRequest r = ((ResetToFactoryRequest) hermesRequest);
        try {
            packer.packArrayHeader(1);
            // addPayload inserts the decoded bytes as they are, with no length or type header.
            // They must already form one MessagePack value for the array count of 1 to hold.
            packer.addPayload(Hex.decode(r.getMaintResetToFactoryRawData()));
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
