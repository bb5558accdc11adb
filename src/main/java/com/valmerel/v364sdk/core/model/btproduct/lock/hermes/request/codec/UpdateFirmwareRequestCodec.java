/*
 * Encodes a firmware update request after the base class's optional signature, with an array
 * length that depends on the protocol flag. When isApplicationProtocol is true the body is [type,
 * dataSize]; otherwise it is just [type].
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareRequest;

import java.io.IOException;

public class UpdateFirmwareRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof UpdateFirmwareRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        UpdateFirmwareRequest r = ((UpdateFirmwareRequest) hermesRequest);
        try {

            // The same flag is read twice, once for the header count and once for the size field.
            // Both branches must change together to keep the count and the contents in step.
            if (r.isApplicationProtocol()) {
                packer.packArrayHeader(2);
            } else {
                packer.packArrayHeader(1);
            }

            packer.packInt(r.getType());    //FwType

            if (r.isApplicationProtocol()) {
                packer.packInt(r.getFwDataSize());
            }

            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
